// Stand-in for Minecraft's MinecraftServer: the integrated server: overworld, players, loot tables.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final ServerLevel overworld;
    /**
     * Only an overworld exists here, and nothing ticks.
     */
    public MinecraftServer() { overworld = new ServerLevel(this); }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
}
