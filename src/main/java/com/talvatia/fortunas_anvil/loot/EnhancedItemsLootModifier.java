/*
 * Gives generated loot random upgrade levels. The first enhanceLootPowers entry that matches the
 * loot table id governs the whole call. Upgradeable stacks are found first, then each one has its
 * own lootChance percent roll and, on success, gets a level written from that entry's roll. The
 * list passed in is changed in place and returned.
 */
package com.talvatia.fortunas_anvil.loot;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.core.ItemValidator;
import com.talvatia.fortunas_anvil.core.Upgrader;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class EnhancedItemsLootModifier implements AbstractLootModifier {
    private Random _random = new Random();

    @Override
    public ObjectArrayList<ItemStack> modifyItems(Identifier resourceLocation,
            ObjectArrayList<ItemStack> originalItems,
            LootContext lootContext) {
        var possibleMatchingConfig = Config.INSTANCE.enhanceLootPowers.stream()
                .filter(x -> x.matches(resourceLocation)).findFirst();
        if (possibleMatchingConfig.isEmpty())
            return originalItems;
        var config = possibleMatchingConfig.get();
        // store the indices of the loot items to be altered
        var itemsToBeAltered = new ArrayList<Integer>();
        for (var i = 0; i < originalItems.size(); ++i) {
            var lootItem = originalItems.get(i);
            if (ItemValidator.isItemUpgradeable(lootItem))
                itemsToBeAltered.add(i);
        }
        // alter each loot item that passes the chance roll with a rolled enhance level
        for (var lootItemIndex : itemsToBeAltered) {
            // lootChance is a percentage: 25 gives a 25% roll, 0 never enhances, and 100 or more
            // always does, because nextFloat is below 1.
            var enhanceRoll = _random.nextFloat() < config.lootChance() / 100.0f;
            if (!enhanceRoll)
                continue;
            var enhancePower = config.roll(_random);
            var lootItem = originalItems.get(lootItemIndex);
            // The list entry is never reassigned, so the level is written onto this same stack
            // object.
            Upgrader.writeItemLevel(lootItem, enhancePower);
        }
        return originalItems;
    }
}
