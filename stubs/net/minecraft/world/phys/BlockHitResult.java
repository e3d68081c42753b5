// Stand-in for Minecraft's BlockHitResult: where a player's use hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    private final BlockPos pos;

    /**
     * The hit location is dropped here.
     */
    public BlockHitResult(Vec3 location, BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
}
