/*
 * Base for items that carry a fixed integer power, set once at construction and read through
 * getPower.
 */
package com.talvatia.fortunas_anvil.item;

import net.minecraft.world.item.Item;

public abstract class PowerItem extends Item {
    protected int power;

    public PowerItem(Properties properties, int power) {
        super(properties);
        this.power = power;
    }

    public int getPower() {
        return power;
    }
}
