// Stand-in for Minecraft's Fallable: a block told when it lands after falling.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface Fallable {
    default void onLand(Level level, BlockPos pos, BlockState landed, BlockState replaced, FallingBlockEntity entity) {}
}
