// Stand-in for Minecraft's Container: a fixed number of item stacks by index.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default void setChanged() {}

    default ItemStack removeItem(int slot, int count) {
        ItemStack taken = count > 0 ? getItem(slot).split(count) : ItemStack.EMPTY;
        setChanged();
        return taken;
    }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }
}
