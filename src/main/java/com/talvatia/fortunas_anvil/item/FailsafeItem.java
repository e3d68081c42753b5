package com.talvatia.fortunas_anvil.item;

import net.minecraft.world.item.Item;

/**
 * Represents an item that defines protection upon a failed upgrade
 */
public class FailsafeItem extends Item {
    /**
     * Set once in the constructor and read through isAbsolute.
     */
    protected boolean absolute;

    public FailsafeItem(Properties properties, boolean absolute) {
        super(properties);
        this.absolute = absolute;
    }

    public boolean isAbsolute() {
        return absolute;
    }
}
