// Stand-in for Minecraft's Container: a fixed number of item stacks by index.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * setChanged defaults to a no-op here, while Minecraft's declares it abstract.
 */
public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default void setChanged() {}
}
