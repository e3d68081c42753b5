// Stand-in for Minecraft's AnvilBlock: a block that falls and is told where it lands.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;

public class AnvilBlock extends Block implements Fallable {
    public AnvilBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Empty here; Minecraft's anvil plays its landing sound.
     */
    @Override
    public void onLand(Level level, BlockPos pos, BlockState landed, BlockState replaced, FallingBlockEntity entity) {}
}
