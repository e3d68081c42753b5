// Stand-in for Minecraft's Inventory: 36 slots (0-8 hotbar, slot 0 held).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    private final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /**
     * Merges into matching stacks from slot 0 upward before it fills empty slots; Minecraft tries
     * the selected slot and the offhand first.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = getItem(i);
            if (stack.isEmpty()) return true;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.max(0, Math.min(s.getMaxStackSize() - s.getCount(), stack.getCount()));
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++)
            if (getItem(i).isEmpty()) setItem(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack))
            player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
    }
}
