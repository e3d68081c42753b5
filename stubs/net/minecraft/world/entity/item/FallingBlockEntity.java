// Stand-in for Minecraft's FallingBlockEntity: a block falling one block per tick until it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState blockState;

    private FallingBlockEntity(Level level, BlockPos pos, BlockState state) {
        super(EntityTypes.FALLING_BLOCK, level);
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        blockState = state;
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    public void tick() {
        BlockPos pos = blockPosition();
        if (pos.getY() > level().getMinY() && level().getBlockState(pos.below()).isAir()) {
            setPos(getX(), getY() - 1, getZ());
            return;
        }
        BlockState replaced = level().getBlockState(pos);
        // Always places the block over whatever is at this spot; Minecraft first checks the spot
        // can take the block and otherwise may drop it as an item.
        level().setBlock(pos, blockState, Block.UPDATE_ALL);
        if (blockState.getBlock() instanceof Fallable fallable) fallable.onLand(level(), pos, blockState, replaced, this);
        if (!isRemoved()) discard();
    }
}
