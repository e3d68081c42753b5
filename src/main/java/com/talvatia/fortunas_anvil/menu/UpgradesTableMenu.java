/*
 * Container menu for the upgrades table. Menu slots 0–35 are the player inventory, and 36–40 are
 * the internal input, material, protection, catalyst and output slots, in that order. Filling both
 * input and material builds a preview in output: a copy of the input raised by the material's
 * power. The output slot accepts neither placing nor pickup. upgrade() only sends a
 * C2SUpgradeRequest to the server, and triggerAnimation passes each RunningAnimation to every
 * listener in animationEvents.
 */
package com.talvatia.fortunas_anvil.menu;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.core.ItemValidator;
import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.item.CatalystItem;
import com.talvatia.fortunas_anvil.item.FailsafeItem;
import com.talvatia.fortunas_anvil.item.UpgradeMaterialItem;
import com.talvatia.fortunas_anvil.networking.C2SUpgradeRequest;
import com.talvatia.fortunas_anvil.object.RunningAnimation;
import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UpgradesTableMenu extends AbstractContainerMenu {

    public Slot inputSlot;
    public Slot materialSlot;
    public Slot protectionSlot;
    public Slot catalystSlot;
    public Slot outputSlot;
    private final ContainerLevelAccess access;
    /**
     * triggerAnimation calls these listeners in the order they were added.
     */
    public List<Consumer<RunningAnimation>> animationEvents = new ArrayList<>();

    public UpgradesTableMenu(int containerId, Inventory inventory) {
        // ContainerLevelAccess.NULL runs nothing in execute, so a menu built this way never hands
        // internal items back on close.
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public UpgradesTableMenu(int containerId, Inventory inventory, ContainerLevelAccess containerLevelAccess) {
        super(Registry.UPGRADES_TABLE_MENU_TYPE, containerId);
        access = containerLevelAccess;
        internalContainer = new SimpleContainer(5);
        // Main inventory rows: inventory indices 9–35 become menu slots 0–26. For example, j = 1
        // and k = 2 maps inventory index 20 to position (43, 108).
        for (var j = 0; j < 3; ++j) {
            for (var k = 0; k < 9; ++k)
                addSlot(new Slot(inventory, k + (j + 1) * 9, 7 + k * 18, 90 + j * 18));
        }

        // Hotbar indices 0–8 become menu slots 27–35, in the row at y 148.
        for (var j = 0; j < 9; ++j) {
            addSlot(new Slot(inventory, j, 7 + j * 18, 148));
        }

        inputSlot = addSlot(new Slot(internalContainer, 0, 54, 39) {
            // Only items meant to be upgraded can go into the Input slot
            @Override
            public boolean mayPlace(ItemStack itemStack) {
                // Also rejects items already at or above the configured maximum level.
                return ItemValidator.isItemUpgradeable(itemStack)
                        && Upgrader.getItemLevel(itemStack) < Config.INSTANCE.maxItemLevel;
            }

            @Override
            public void setByPlayer(ItemStack newItem) {
                // Runs when the player places an item. An empty stack clears the preview instead
                // of rebuilding it.
                super.set(newItem);
                if (newItem.isEmpty())
                    outputSlot.set(ItemStack.EMPTY);
                else
                    updateOutputSlot();
            }
        });

        materialSlot = addSlot(new Slot(internalContainer, 1, 24, 39) {
            @Override
            public boolean mayPlace(ItemStack itemStack) {
                return itemStack.getItem() instanceof UpgradeMaterialItem;
            }

            @Override
            public void set(ItemStack itemStack) {
                // Unlike the input slot, this refreshes the preview on every set, not only when
                // the player places an item.
                super.set(itemStack);
                if (itemStack.isEmpty())
                    outputSlot.set(ItemStack.EMPTY);
                else
                    updateOutputSlot();
            }
        });

        protectionSlot = addSlot(new Slot(internalContainer, 2, 39, 25) {
            @Override
            public boolean mayPlace(ItemStack itemStack) {
                return itemStack.getItem() instanceof FailsafeItem;
            }
        });

        catalystSlot = addSlot(new Slot(internalContainer, 3, 39, 55) {
            @Override
            public boolean mayPlace(ItemStack itemStack) {
                return itemStack.getItem() instanceof CatalystItem;
            }
        });

        outputSlot = addSlot(new Slot(internalContainer, 4, 132, 39) {
            @Override
            public boolean mayPlace(ItemStack itemStack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return false;
            }
        });
    }

    public void updateOutputSlot() {
        // Both the input and material slots must be filled to create an output
        if (!inputSlot.hasItem()) {
            outputSlot.set(ItemStack.EMPTY);
            return;
        } else if (!materialSlot.hasItem()) {
            outputSlot.set(ItemStack.EMPTY);
            return;
        }

        // The preview is a separate copy, so the input stack itself is left untouched.
        var itemCopy = inputSlot.getItem().copy();

        var amount = 1; // Default amount is 1, will be amended by the material slot

        if (materialSlot.hasItem())
            if (materialSlot.getItem().getItem() instanceof UpgradeMaterialItem materialItem)
                amount = materialItem.getPower();

        // With a material of power 3, the copy's level is raised by 3; the material's stack size
        // plays no part.
        Upgrader.increaseItemLevel(itemCopy, amount);

        outputSlot.set(itemCopy);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        var slot = slots.get(index);
        if (slot != null && slot.hasItem()) {
            var itemStack = slot.getItem();
            if (index < 36) { // Total inventory size
                // Starting from top, quick move to the first matching slot
                for (int slotIndex = 39; slotIndex >= 36; slotIndex--) {
                    var toSlot = slots.get(slotIndex);
                    if (!toSlot.mayPlace(itemStack))
                        continue;

                    if (!this.moveItemStackTo(itemStack, slotIndex, slotIndex + 1, false))
                        return ItemStack.EMPTY;

                    return ItemStack.EMPTY;
                }

                // No upgrade slot accepts the stack
                return ItemStack.EMPTY;
            }

            // From an upgrade slot to the player inventory
            if (!this.moveItemStackTo(itemStack, 0, 36, false)) {
                return ItemStack.EMPTY;
            }

            // Reached only after a successful move, so the preview follows the emptied or reduced
            // slot.
            updateOutputSlot();
        }

        // EMPTY is returned on every path, so each shift-click moves at most once.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The preview is cleared first so that clearContainer, which empties every internal slot,
        // does not hand it out as a real item.
        if (outputSlot.hasItem()) {
            // clear the output preview when the table is closed
            outputSlot.set(ItemStack.EMPTY);
        }

        // Returns what is left in the input, material, protection and catalyst slots, but only
        // when access is bound to a level.
        access.execute((level, blockPos) -> clearContainer(player, this.internalContainer));
    }

    public void upgrade() {
        // Only the request is sent; nothing is upgraded on the client here.
        NetworkManager.sendToServer(new C2SUpgradeRequest());
    }

    public void triggerAnimation(RunningAnimation runningAnimation) {
        for (var event : animationEvents)
            event.accept(runningAnimation);
    }

    /**
     * Five-slot backing store for menu slots 36–40, from index 0 (input) to 4 (output).
     */
    private final Container internalContainer;
}
