/*
 * One attribute rule of an upgrade type: the attribute id, the operation, and the factors
 * UpgradeCalculator scales by.
 */
package com.talvatia.fortunas_anvil.core;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record UpgradeConfigForType(String attribute,
                                   AttributeModifier.Operation operation,
                                   float flatAddition, float additionPerLevel,
                                   float fallbackPerLevel) {
}
