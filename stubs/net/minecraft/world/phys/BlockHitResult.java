// Stand-in for Minecraft's BlockHitResult: where a player's use hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    private final Vec3 location;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, BlockPos pos) {
        this.location = location; this.pos = pos;
    }

    public Vec3 getLocation() { return location; }
    public BlockPos getBlockPos() { return pos; }
}
