/*
 * Sets up the mod on Fabric at startup: it builds the shared FortunasAnvilAbstract, gives every
 * player the FORTUNAS_LUCK attribute by default, and hooks loot generation. Each generated drop
 * list from a loot table that has a registry key is run through the enhanced-items modifier and
 * replaced by its result.
 */
package com.talvatia.fortunas_anvil.fabric;

import com.talvatia.fortunas_anvil.FortunasAnvilAbstract;
import com.talvatia.fortunas_anvil.loot.AbstractLootModifier;
import com.talvatia.fortunas_anvil.loot.EnhancedItemsLootModifier;
import com.talvatia.fortunas_anvil.registry.Registry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class FortunasAnvilFabric implements ModInitializer {

    /**
     * Assigned only in onInitialize, so it is null until Fabric runs the initializer.
     */
    public static FortunasAnvilAbstract abs;

    private static final AbstractLootModifier ENHANCED_ITEMS_LOOT = new EnhancedItemsLootModifier();

    @Override
    public void onInitialize() {
        abs = new FortunasAnvilAbstract();
        // Builds the player's default attribute set with FORTUNAS_LUCK added, so each player
        // entity gets an instance of it.
        FabricDefaultAttributeRegistry.register(EntityTypes.PLAYER, Player.createAttributes().add(Registry.FORTUNAS_LUCK.asHolder()));
        // Generated loot of each table goes through the enhanced-items modifier, which may give
        // upgradeable drops a rolled level.
        LootTableEvents.MODIFY_DROPS.register((table, context, drops) -> table.unwrapKey().ifPresent(key -> {
            // The modifier works on a copy and returns a new list. Clearing and refilling the
            // event's own list writes the result back in place, because that list is the one the
            // loot code keeps. Tables with no key are left unchanged.
            ObjectArrayList<ItemStack> modified = ENHANCED_ITEMS_LOOT.modifyItems(key.identifier(), new ObjectArrayList<>(drops), context);
            drops.clear();
            drops.addAll(modified);
        }));
    }
}
