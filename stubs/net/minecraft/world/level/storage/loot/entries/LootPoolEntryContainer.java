// Stand-in for Minecraft's LootPoolEntryContainer: a weighted loot pool entry and its builder.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public abstract class LootPoolEntryContainer {
    private final int weight;
    protected LootPoolEntryContainer(int weight) { this.weight = weight; }
    public int getWeight() { return weight; }
    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    public static class Builder {
        private final IntFunction<LootPoolEntryContainer> factory;
        private int weight = 1;
        public Builder(IntFunction<LootPoolEntryContainer> factory) { this.factory = factory; }
        public Builder setWeight(int weight) { this.weight = weight; return this; }
        public LootPoolEntryContainer build() { return factory.apply(weight); }
    }
}
