// Stand-in for Minecraft's ReloadableServerRegistries: loot tables by key, built once, firing Architectury's MODIFY_LOOT_TABLE.
package net.minecraft.server;

import dev.architectury.event.events.common.LootEvent;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.*;

public final class ReloadableServerRegistries {
    private static final Map<ResourceKey<LootTable>, LootTable.Builder> DEFINED = new ConcurrentHashMap<>();
    private static final HolderLookup.Provider LOOKUP = new HolderLookup.Provider() {};
    public static void define(ResourceKey<LootTable> key, LootTable.Builder builder) { DEFINED.put(key, builder); }

    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> tables = new HashMap<>();

        /**
         * Tables are built on first request here, with the builtin flag always true. An unknown
         * key still gets a table made from the pools the event adds, where the game returns an
         * empty table.
         */
        public synchronized LootTable getLootTable(ResourceKey<LootTable> key) {
            LootTable table = tables.get(key);
            if (table == null) {
                LootTable.Builder defined = DEFINED.get(key);
                List<LootPool> pools = new ArrayList<>(defined == null ? List.of() : defined.build(key).getPools());
                List<LootPool.Builder> added = new ArrayList<>();
                LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(LOOKUP, key, added::add, true);
                added.forEach(pool -> pools.add(pool.build()));
                tables.put(key, table = new LootTable(key, pools));
            }
            return table;
        }
    }
}
