// Stand-in for Minecraft's EmptyLootItem: a loot entry that yields nothing.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class EmptyLootItem extends LootPoolEntryContainer {
    private EmptyLootItem(int weight) { super(weight); }
    public static LootPoolEntryContainer.Builder emptyItem() { return new LootPoolEntryContainer.Builder(EmptyLootItem::new); }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {}
}
