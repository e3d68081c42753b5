/*
 * Exposes the arrow's protected base damage field through a Mixin accessor, so other code can read
 * it without reflection.
 */
package com.talvatia.fortunas_anvil.mixin;

import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractArrow.class)
public interface AbstractArrowAccessor {
    @Accessor("baseDamage")
    double fortunas_anvil$getBaseDamage();
}
