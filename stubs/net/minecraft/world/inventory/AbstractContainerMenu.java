// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots and the stack moves between them.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    /**
     * Empty here; Minecraft returns or drops the stack the player is carrying on the cursor.
     */
    public void removed(Player player) {}

    /**
     * Always puts the items back into the player's inventory; Minecraft drops them in the world
     * when the player is dead or disconnected.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            container.setItem(i, ItemStack.EMPTY);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack current = slot.getItem();
                if (pass == 0 && stack.isStackable() && !current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(current) - current.getCount());
                    if (n > 0) {
                        stack.shrink(n);
                        current.grow(n);
                        slot.set(current);
                        moved = true;
                    }
                } else if (pass == 1 && current.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    return true;
                }
            }
        }
        return moved;
    }
}
