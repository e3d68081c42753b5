// Stand-in for Minecraft's BlockBehaviour: a block's properties and its use by a player.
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
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        ResourceKey<Block> id;
        MapColor mapColor;
        NoteBlockInstrument instrument;
        SoundType soundType;
        float destroyTime, explosionResistance;
        boolean canOcclude = true, ignitedByLava;
        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties mapColor(MapColor mapColor) { this.mapColor = mapColor; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties instrument(NoteBlockInstrument instrument) { this.instrument = instrument; return this; }
        public Properties strength(float strength) { destroyTime = explosionResistance = strength; return this; }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
    }
}
