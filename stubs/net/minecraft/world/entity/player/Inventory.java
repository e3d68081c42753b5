// Stand-in for Minecraft's Inventory: 36 slots (0-8 hotbar, slot 0 held) and an offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final Player player;
    private final ItemStack[] items = new ItemStack[36];
    ItemStack offhand = ItemStack.EMPTY;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) { return items[slot]; }

    @Override
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelectedItem() { return items[0]; }

    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (stack.isEmpty()) return true;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.max(0, Math.min(s.getMaxStackSize() - s.getCount(), stack.getCount()));
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++)
            if (items[i].isEmpty()) items[i] = stack.split(Math.min(stack.getCount(), stack.getMaxStackSize()));
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack))
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
    }
}
