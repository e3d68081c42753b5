package com.talvatia.fortunas_anvil.item;

import net.minecraft.world.item.Item;

/**
 * Represents an item used to upgrade other equipment by combining it with other
 * items
 */
public class CatalystItem extends PowerItem {
    /**
     * The power is fixed per item when it is constructed.
     */
    public CatalystItem(Item.Properties properties, int power) {
        super(properties, power);
    }
}
