// Stand-in for Minecraft's Bootstrap: fills the vanilla registries once, before mods load.
package net.minecraft.server;

import java.util.Objects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Objects.requireNonNull(Attributes.MAX_HEALTH);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(EntityTypes.PLAYER);
        // Registries stay open afterwards here, unlike the game, which freezes them after
        // bootstrap.
        DefaultAttributes.put(EntityTypes.PLAYER, Player.createAttributes().build());
    }
}
