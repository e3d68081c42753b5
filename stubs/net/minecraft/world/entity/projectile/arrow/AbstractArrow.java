// Stand-in for Minecraft's AbstractArrow: an owned projectile with a base damage.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean critArrow;
    private final ItemStack pickupItemStack;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack,
            @Nullable ItemStack firedFromWeapon) {
        super(type, level);
        // Starts the arrow at the owner's feet; Minecraft starts it just below the owner's eye
        // height.
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setOwner(owner);
        this.pickupItemStack = pickupItemStack.copy();
    }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }
    public void setCritArrow(boolean critArrow) { this.critArrow = critArrow; }
}
