package com.talvatia.fortunas_anvil.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Implementations may change the given list in place and return that same list.
 */
public interface AbstractLootModifier {
    // Modifies the list of ItemStacks and returns the new list
    ObjectArrayList<ItemStack> modifyItems(
            Identifier resourceLocation, // Context of lootTableId
            ObjectArrayList<ItemStack> originalItems, // Original items
            LootContext lootContext // Loot context
    );
}
