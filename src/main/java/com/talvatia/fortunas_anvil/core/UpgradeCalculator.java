/*
 * Computes the extra attribute modifiers an item gets from its upgrade level. getUpgradeModifiers
 * reads the level and the stack's own modifiers. calculateUpgrade walks each slot the item's
 * configurations allow, collects the modifiers active in that slot and scales new ones from them.
 * Upgrade modifiers get ids under the upgrade/ prefix, so computeItemValues can leave them out of
 * the base and results never build on earlier upgrades. Armor is only upgraded in the slot it
 * equips into.
 */
package com.talvatia.fortunas_anvil.core;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.talvatia.fortunas_anvil.registry.Registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

import org.jetbrains.annotations.Nullable;

public class UpgradeCalculator {

    /**
     * Marks modifiers as produced by upgrades; the ids built in calculateUpgrade and the check in
     * isUpgradeModifier both depend on it.
     */
    private static final String MODIFIER_PREFIX = "upgrade/";

    public static List<ItemAttributeModifiers.Entry> getUpgradeModifiers(ItemStack itemStack) {
        int level = Upgrader.getItemLevel(itemStack);
        // Level 0, or no matching configuration, yields no modifiers at all.
        if (level == 0 || !ItemValidator.isItemUpgradeable(itemStack)) {
            return List.of();
        }

        // A stack with no attribute modifiers gets EMPTY, so every rule falls back to
        // fallbackPerLevel.
        ItemAttributeModifiers base = itemStack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);

        return calculateUpgrade(itemStack, level, base);
    }


    public static List<ItemAttributeModifiers.Entry> calculateUpgrade(ItemStack itemStack, int level, ItemAttributeModifiers currentModifiers) {
        List<ItemAttributeModifiers.Entry> result = new ArrayList<>();
        for (EquipmentSlot slot : getUpgradeSlots(itemStack)) {
            // Existing modifiers whose slot group includes this slot; e.g. an entry for group ANY
            // also counts for MAINHAND.
            Multimap<Holder<Attribute>, AttributeModifier> slotModifiers = LinkedHashMultimap.create();
            for (ItemAttributeModifiers.Entry entry : currentModifiers.modifiers()) {
                if (entry.slot().test(slot)) {
                    slotModifiers.put(entry.attribute(), entry.modifier());
                }
            }

            // Each result entry is tied to the group for exactly this slot, so upgrades from
            // different slots stay separate.
            EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(slot);
            calculateUpgrade(itemStack, slot, slot.getSerializedName(), level, slotModifiers)
                    .forEach((attribute, modifier) -> result.add(new ItemAttributeModifiers.Entry(attribute, modifier, group)));
        }
        return result;
    }


    public static Multimap<Holder<Attribute>, AttributeModifier> calculateUpgrade(ItemStack itemStack, @Nullable EquipmentSlot slot, String slotKey, int level, Multimap<Holder<Attribute>, AttributeModifier> currentModifiers) {

        Multimap<Holder<Attribute>, AttributeModifier> newModifiers = LinkedHashMultimap.create();

        if (shouldSkipUpgrade(itemStack, slot)) {
            return newModifiers;
        }

        Map<Holder<Attribute>, Map<AttributeModifier.Operation, Double>> amounts = new LinkedHashMap<>();
        for (TypeConfiguration configuration : ItemValidator.getItemConfigurations(itemStack)) {
            // A null slot applies no slot filter, so every matching configuration counts.
            if (slot != null && !configuration.validSlots().contains(slot)) {
                continue;
            }

            for (UpgradeConfigForType modifier : configuration.modifiers()) {
                Optional<? extends Holder<Attribute>> attribute = resolveAttribute(modifier.attribute());
                if (attribute.isEmpty() || modifier.operation() == null) {
                    continue;
                }

                AttributeModifier.Operation operation = modifier.operation();
                double itemValues = computeItemValues(currentModifiers, attribute.get(), operation);

                // Example: base 6.0, flatAddition 0.1, additionPerLevel 0.05, level 4 gives 0.6 +
                // 1.2 = 1.8. Without a base value, fallbackPerLevel 0.5 at level 4 gives 2.0. The
                // result is only the added amount, not base plus bonus.
                double upgradeValue = itemValues != 0.0
                        ? modifier.flatAddition() * itemValues + level * modifier.additionPerLevel() * itemValues
                        : level * modifier.fallbackPerLevel();

                // Values that are effectively zero are dropped, so no empty modifier is produced.
                if (Math.abs(upgradeValue) < 1.0E-5D) {
                    continue;
                }

                // Several configurations hitting the same attribute and operation are summed into
                // one value.
                amounts.computeIfAbsent(attribute.get(), key -> new LinkedHashMap<>())
                        .merge(operation, upgradeValue, Double::sum);
            }
        }

        // Makes the slot key a valid identifier path: "MainHand" becomes "mainhand", and any
        // character outside a-z, 0-9 and / . _ - becomes '_'.
        String sanitizedSlotKey = slotKey.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
        amounts.forEach((attribute, byOperation) -> byOperation.forEach((operation, value) -> {
            // One id per slot and operation, e.g. upgrade/mainhand/add_value, so the same
            // attribute gets distinct ids in different slots.
            Identifier id = Registry.id(MODIFIER_PREFIX + sanitizedSlotKey + "/" + operation.getSerializedName());
            newModifiers.put(attribute, new AttributeModifier(id, value, operation));
        }));

        return newModifiers;
    }

    public static boolean isUpgradeModifier(AttributeModifier modifier) {
        Identifier id = modifier.id();
        // Matches every modifier with the prefix in this namespace, whatever its slot or
        // operation.
        return id.getNamespace().equals("fortunas_anvil") && id.getPath().startsWith(MODIFIER_PREFIX);
    }

    private static List<EquipmentSlot> getUpgradeSlots(ItemStack itemStack) {
        LinkedHashSet<EquipmentSlot> slots = new LinkedHashSet<>();
        for (TypeConfiguration configuration : ItemValidator.getItemConfigurations(itemStack)) {
            slots.addAll(configuration.validSlots());
        }
        // Drops slots that an armor piece doesn't equip into: a helmet configured for HEAD and
        // CHEST keeps only HEAD.
        slots.removeIf(slot -> shouldSkipUpgrade(itemStack, slot));
        return new ArrayList<>(slots);
    }

    private static boolean shouldSkipUpgrade(ItemStack itemStack, @Nullable EquipmentSlot slot) {
        if (slot == null) {
            return false;
        }
        Equippable equippable = itemStack.get(DataComponents.EQUIPPABLE);
        // Only equippables whose slot is armor are restricted; other items are upgraded in every
        // configured slot.
        if (equippable != null && equippable.slot().isArmor()) {
            return equippable.slot() != slot;
        }
        return false;
    }

    private static Optional<? extends Holder<Attribute>> resolveAttribute(String attributeId) {
        Identifier id = Identifier.tryParse(attributeId);
        if (id == null) {
            return Optional.empty();
        }

        Optional<Holder.Reference<Attribute>> attribute = BuiltInRegistries.ATTRIBUTE.get(id);
        // Fallback for dotted ids: "minecraft:generic.armor" is retried as "minecraft:armor",
        // using the path after the first dot.
        if (attribute.isEmpty() && id.getNamespace().equals("minecraft") && id.getPath().contains(".")) {
            attribute = BuiltInRegistries.ATTRIBUTE.get(id.withPath(id.getPath().substring(id.getPath().indexOf('.') + 1)));
        }
        return attribute;
    }

    private static double computeItemValues(Multimap<Holder<Attribute>, AttributeModifier> itemSlotBaseValues, Holder<Attribute> attribute, AttributeModifier.Operation operation) {
        double baseValue = 0.0;
        for (AttributeModifier mod : itemSlotBaseValues.get(attribute)) {
            // Skipping upgrade modifiers makes a repeat calculation on an already upgraded stack
            // scale from the original values only.
            if (isUpgradeModifier(mod)) {
                continue;
            }
            if (mod.operation() != operation) {
                continue;
            }
            baseValue += mod.amount();
        }
        return baseValue;
    }
}
