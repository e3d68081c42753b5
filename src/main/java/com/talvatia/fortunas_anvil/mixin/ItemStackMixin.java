package com.talvatia.fortunas_anvil.mixin;

import com.talvatia.fortunas_anvil.core.UpgradeCalculator;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.apache.commons.lang3.function.TriConsumer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public class ItemStackMixin {

    /**
     * After the item's own modifiers, passes the upgrade modifiers whose slot group holds the
     * slot, so equipping an upgraded item applies its bonus.
     */
    @Inject(method = "forEachModifier", at = @At(value = "RETURN"))
    public void fortunas_anvil$forEachUpgradeModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> consumer, CallbackInfo ci) {
        // Injected at RETURN, so upgrade entries reach the consumer after the item's own. The list
        // is fetched again on every call.
        for (ItemAttributeModifiers.Entry entry : UpgradeCalculator.getUpgradeModifiers((ItemStack) (Object) this)) {
            // test() matches a slot against a group, so a wider group such as ANY also passes for
            // MAINHAND.
            if (entry.slot().test(slot)) {
                consumer.accept(entry.attribute(), entry.modifier());
            }
        }
    }

    /**
     * The slot-group overload that tooltips use passes the same upgrade modifiers, each under its
     * own group.
     */
    @Inject(method = "forEachModifier", at = @At(value = "RETURN"))
    public void fortunas_anvil$forEachUpgradeModifier(EquipmentSlotGroup group, TriConsumer<Holder<Attribute>, AttributeModifier, ItemAttributeModifiers.Display> consumer, CallbackInfo ci) {
        for (ItemAttributeModifiers.Entry entry : UpgradeCalculator.getUpgradeModifiers((ItemStack) (Object) this)) {
            // Identity rather than test(): a tooltip asks per group, so an entry shows only under
            // the group it was made for.
            if (entry.slot() == group) {
                consumer.accept(entry.attribute(), entry.modifier(), entry.display());
            }
        }
    }
}
