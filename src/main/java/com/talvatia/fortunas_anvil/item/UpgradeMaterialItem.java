package com.talvatia.fortunas_anvil.item;

import net.minecraft.world.item.Item;

/**
 * Represents an item used as a material in an upgrades table. Higher power
 * means the items can be upgraded higher.
 */
public class UpgradeMaterialItem extends PowerItem {
    /**
     * The power sets how many levels one upgrade adds in the upgrades table.
     */
    public UpgradeMaterialItem(Item.Properties properties, int power) {
        super(properties, power);
    }
}
