/*
 * Scales an arrow's base damage by the upgrade level of the weapon that fired it. applyArrowBonus
 * returns early when the per-level bonus is zero or less, when a projectile_damage attribute is
 * registered, or when the weapon is not upgradeable or has no level. Otherwise it multiplies the
 * base damage, which it reads through the accessor mixin.
 */
package com.talvatia.fortunas_anvil.core;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.mixin.AbstractArrowAccessor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;

public class ProjectileUpgrades {

    private static final Identifier PROJECTILE_DAMAGE_ATTRIBUTE = Identifier.fromNamespaceAndPath("projectile_damage", "generic");

    public static void applyArrowBonus(ItemStack weapon, AbstractArrow arrow) {
        // No arrow bonus when it is disabled or the projectile_damage attribute is registered
        if (Config.INSTANCE.arrowDamagePerLevel <= 0 || BuiltInRegistries.ATTRIBUTE.containsKey(PROJECTILE_DAMAGE_ATTRIBUTE)) {
            return;
        }

        if (!ItemValidator.isItemUpgradeable(weapon)) {
            return;
        }

        int level = Upgrader.getItemLevel(weapon);
        if (level <= 0) {
            return;
        }

        // Example: base 2.0, level 3, 0.1 per level gives 2.0 × 1.3 = 2.6; the current base is
        // multiplied, so each call compounds on the same arrow.
        arrow.setBaseDamage(getBaseDamage(arrow) * (1 + level * Config.INSTANCE.arrowDamagePerLevel));
    }


    public static double getBaseDamage(AbstractArrow arrow) {
        return ((AbstractArrowAccessor)arrow).fortunas_anvil$getBaseDamage();
    }
}
