/*
 * Builds the upgrade configuration for Iron's Spells and Spellbooks gear. Each of the 25 listed
 * attribute names gets the irons_spellbooks namespace and is registered twice, once as a flat
 * addition and once as a multiplier of the base value. The resulting list goes into a
 * TypeConfiguration that targets the spell book and casting item classes, held in either hand.
 */
package com.talvatia.fortunas_anvil.integrations;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.core.TypeConfiguration;
import com.talvatia.fortunas_anvil.core.UpgradeConfigForType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class IronSpells {
    /**
     * These are bare attribute paths. createAttribute adds the namespace, so entries here must not
     * carry one.
     */
    private static final List<String> IRON_SPELLS_ATTRIBUTES = List.of(
            "max_mana",
            "mana_regen",
            "cooldown_reduction",
            "spell_power",
            "spell_resist",
            "cast_time_reduction",
            "summon_damage",
            "fire_magic_resist",
            "ice_magic_resist",
            "lightning_magic_resist",
            "holy_magic_resist",
            "ender_magic_resist",
            "blood_magic_resist",
            "evocation_magic_resist",
            "nature_magic_resist",
            "eldritch_magic_resist",
            "fire_spell_power",
            "ice_spell_power",
            "lightning_spell_power",
            "holy_spell_power",
            "ender_spell_power",
            "blood_spell_power",
            "evocation_spell_power",
            "nature_spell_power",
            "eldritch_spell_power");

    /**
     * For example, "mana_regen" becomes "irons_spellbooks:mana_regen".
     */
    private static String createAttribute(String attribute) {
        return "irons_spellbooks:" + attribute;
    }

    /**
     * A new list and a new TypeConfiguration are built on every call, so no two callers share the
     * same modifiers list.
     */
    public static TypeConfiguration getModConfig() {
        ArrayList<UpgradeConfigForType> modifiers = new ArrayList<>();
        for (var attribute : IRON_SPELLS_ATTRIBUTES) {
            Config.addUpgrade(modifiers, createAttribute(attribute), AttributeModifier.Operation.ADD_VALUE);
            Config.addUpgrade(modifiers, createAttribute(attribute), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        }
        return new TypeConfiguration(
                "Iron Spells & Spellbooks",
                List.of("io.redspace.ironsspellbooks.item.SpellBook",
                        "io.redspace.ironsspellbooks.item.CastingItem"),
                List.of(),
                List.of(),
                List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
                modifiers,
                List.of());
    }
}
