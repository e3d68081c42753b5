// Stand-in for Minecraft's ServerPlayer: the player on a server, in a server level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }
}
