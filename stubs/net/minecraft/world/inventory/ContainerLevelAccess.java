// Stand-in for Minecraft's ContainerLevelAccess: the level and position a menu belongs to, if any.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = action -> {};
    static ContainerLevelAccess create(Level level, BlockPos pos) { return action -> action.accept(level, pos); }
    void execute(BiConsumer<Level, BlockPos> action);
}
