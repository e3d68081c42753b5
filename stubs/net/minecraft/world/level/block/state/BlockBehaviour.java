// Stand-in for Minecraft's BlockBehaviour: a block's use by a player; its properties are taken and not simulated.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * Every setter ignores its argument and returns this, so strength, sound, map colour and the
     * rest change nothing, unlike the game's Properties, which store them.
     */
    public static class Properties {
        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties mapColor(MapColor mapColor) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties instrument(NoteBlockInstrument instrument) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType soundType) { return this; }
        public Properties ignitedByLava() { return this; }
    }
}
