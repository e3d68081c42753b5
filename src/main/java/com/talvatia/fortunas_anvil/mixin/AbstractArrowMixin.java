package com.talvatia.fortunas_anvil.mixin;

import com.talvatia.fortunas_anvil.core.ProjectileUpgrades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the constructor that takes owner, pickup and weapon stacks. The handler's
 * parameters must match that constructor's, with CallbackInfo last.
 */
@Mixin(AbstractArrow.class)
public class AbstractArrowMixin {

    /**
     * An arrow built with the weapon that fires it gets that weapon's upgrade bonus on its base
     * damage. Arrows with no weapon, such as dispensed ones, are left alone.
     */
    @Inject(method = "<init>", at = @At(value = "RETURN"))
    public void fortunas_anvil$applyArrowBonus(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon, CallbackInfo ci) {
        // A null weapon means nothing fired the arrow. Injecting at RETURN lets the bonus go on
        // after the constructor has set the arrow up.
        if (weapon != null) {
            // The double cast is how a mixin reaches the instance it is applied to.
            ProjectileUpgrades.applyArrowBonus(weapon, (AbstractArrow) (Object) this);
        }
    }
}
