/*
 * While a loot table is being built, adds one extra pool for the first configured loot entry whose
 * pattern matches the table id. Later matching entries, and tables that match no entry, get
 * nothing. Entry i of the rule's weights covers the items of power i+1, each given that weight. An
 * empty entry is weighted so that a real item comes out only lootChance percent of the time.
 */
package com.talvatia.fortunas_anvil.loot;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.item.PowerItem;
import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProviders;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class ModLootModifer {
    public static void onModifyLootTable(HolderGetter.Provider registries, ResourceKey<LootTable> lootTableKey,
            LootEvent.LootTableModificationContext context, boolean builtin) {
        // Only the table id is used; the registry provider and the builtin flag play no part.
        populateChestsWithGoodies(lootTableKey.identifier(), context);
    }

    private static void populateChestsWithGoodies(Identifier lootTableId,
            LootEvent.LootTableModificationContext context) {
        for (var lootRule : Config.INSTANCE.lootEntries) {
            if (!lootRule.matches(lootTableId))
                continue;
            var builder = new LootPool.Builder();
            // One roll per generation, with a bonus-roll amount drawn between 0.1 and 0.5.
            builder.setRolls(ContextIntProviders.exactly(1));
            builder.setBonusRolls(ContextFloatProviders.between(0.1f, 0.5f));

            var sum = 0;
            for (var i = 0; i < lootRule.lootWeights().size(); i++) {
                var loot = getLoot(getLootOfPower(i + 1));
                createLootPool(builder, loot, lootRule.lootWeights().get(i));
                // sum totals the weight of the real items. With weights [10, 5] and a catalyst and
                // a material for each power, power 1 adds 10 × 2 and power 2 adds 5 × 3 (the
                // protection rune joins), so sum is 35.
                sum += lootRule.lootWeights().get(i) * loot.size();
            }

            // The empty entry pads the pool so that real loot comes out lootChance percent of the
            // time. For example, item weights summing to 30 with a chance of 25 give an empty
            // weight of 90, and 30/120 is 25% before rounding. A chance of 0 gives an infinite
            // value that the cast clamps to Integer.MAX_VALUE.
            var nadaWeight = (int) (sum * (100.0f / lootRule.lootChance() - 1));
            builder.add(EmptyLootItem.emptyItem().setWeight(nadaWeight));

            context.addPool(builder);
            // We successfully processed a rule, the rest are irrelevant
            break;
        }
    }

    /**
     * Collects at most three suppliers: the first catalyst and the first upgrade material whose
     * power equals the argument, plus the protection rune when power is above 1. A power with no
     * matching items gives just the rune, or an empty list at power 1.
     */
    private static List<RegistrySupplier<Item>> getLootOfPower(int power) {
        var list = new ArrayList<RegistrySupplier<Item>>();
        var possibleCatalyst = Registry.CATALYSTS.stream().filter(x -> {
            var item = x.get();
            if (item instanceof PowerItem powerItem)
                return powerItem.getPower() == power;
            return false;
        }).findFirst();
        if (possibleCatalyst.isPresent())
            list.add(possibleCatalyst.get());
        var possibleUpgradeMaterial = Registry.UPGRADE_MATERIALS.stream().filter(x -> {
            var item = x.get();
            if (item instanceof PowerItem powerItem) {
                return powerItem.getPower() == power;
            }
            return false;
        }).findFirst();
        if (possibleUpgradeMaterial.isPresent())
            list.add(possibleUpgradeMaterial.get());
        if (power > 1)
            list.add(Registry.PROTECTION_RUNE);
        return list;
    }

    /**
     * Returns the argument that matches a boost of 1, 2 or 3; any other boost gives 0.
     */
    private static int getDropChanceBasedOnBoost(int boost, int for1, int for2, int for3) {
        return switch (boost) {
            case 1 -> for1;
            case 2 -> for2;
            case 3 -> for3;
            default -> 0;
        };
    }

    /**
     * Resolves each supplier to its item, keeping the same order.
     */
    private static List<Item> getLoot(List<RegistrySupplier<Item>> loot) {
        var list = new ArrayList<Item>();
        for (var item : loot)
            list.add(item.get());
        return list;
    }

    /**
     * Every item shares one weight, so items of the same power are equally likely among
     * themselves.
     */
    private static void createLootPool(LootPool.Builder builder, List<Item> loot, int weight) {
        for (var item : loot)
            builder.add(LootItem.lootTableItem(item).setWeight(weight));
    }
}
