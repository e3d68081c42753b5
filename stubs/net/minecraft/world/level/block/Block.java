// Stand-in for Minecraft's Block: a kind of block with its properties and default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState = new BlockState(this);
    public Block(BlockBehaviour.Properties properties) {}
    public BlockState defaultBlockState() { return defaultState; }
}
