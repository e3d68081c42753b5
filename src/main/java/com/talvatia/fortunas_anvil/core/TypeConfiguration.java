/*
 * One configured upgrade type: the items it covers by class, extra ids and tags, minus blacklisted
 * ids; the slots it applies in; and its attribute rules.
 */
package com.talvatia.fortunas_anvil.core;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;

public record TypeConfiguration(String type,
                                List<String> classNames,
                                List<String> additionalIds,
                                List<String> blacklistedIds,
                                List<EquipmentSlot> validSlots,
                                List<UpgradeConfigForType> modifiers,
                                List<String> itemTags) {

}
