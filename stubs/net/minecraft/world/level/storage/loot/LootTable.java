// Stand-in for Minecraft's LootTable: pools rolled into stacks, then Fabric's MODIFY_DROPS.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final ResourceKey<LootTable> key;
    private final List<LootPool> pools;

    public LootTable(ResourceKey<LootTable> key, List<LootPool> pools) {
        this.key = key; this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() { return new Builder(); }
    public List<LootPool> getPools() { return pools; }

    /**
     * Stacks come back exactly as rolled, while the game also applies table functions and splits
     * stacks larger than their max size.
     */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, context);
        LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(new Holder.Reference<>(key, this), context, items);
        return items;
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();
        public Builder withPool(LootPool.Builder pool) { pools.add(pool); return this; }
        public LootTable build(ResourceKey<LootTable> key) { return new LootTable(key, pools.stream().map(LootPool.Builder::build).toList()); }
    }
}
