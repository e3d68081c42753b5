// Stand-in for Minecraft's ProjectileWeaponItem: turns ammo into projectiles in the level.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Item.Properties properties) { super(properties); }

    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean crit) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(level, ammo, shooter, weapon);
        if (crit) arrow.setCritArrow(true);
        return arrow;
    }

    /**
     * Each non-empty stack becomes one projectile, added without velocity, spread or weapon
     * damage, whereas the game's shoot also aims each projectile and damages the weapon.
     */
    protected void shoot(Level level, LivingEntity shooter, ItemStack weapon, List<ItemStack> ammo, boolean crit) {
        for (ItemStack stack : ammo)
            if (!stack.isEmpty()) level.addFreshEntity(createProjectile(level, shooter, weapon, stack, crit));
    }
}
