// Stand-in for Minecraft's LootItem: a loot entry that yields one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;

    private LootItem(Item item, int weight) {
        super(weight);
        this.item = item;
    }

    public static LootPoolEntryContainer.Builder lootTableItem(Item item) {
        return new LootPoolEntryContainer.Builder(weight -> new LootItem(item, weight));
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }
}
