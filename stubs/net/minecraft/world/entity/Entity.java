// Stand-in for Minecraft's Entity: a typed object in a level with a position and motion.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
    }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void tick() {}
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    /**
     * Gives the type id as literal text, such as minecraft:item; Minecraft gives the translated
     * type name with a hover event.
     */
    public Component getDisplayName() { return Component.literal(type.toString()); }
}
