/*
 * When an anvil lands, breaks down item entities in its landing block that are upgradeable and
 * have a level above zero. Each such item's level is spent as a budget on randomly chosen
 * protection runes, catalysts and upgrade materials, which spawn in its place. If any item was
 * broken down, the falling anvil entity is discarded and the landing position is set to air, so
 * the anvil is used up.
 */
package com.talvatia.fortunas_anvil.event;

import com.talvatia.fortunas_anvil.core.ItemValidator;
import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class AnvilFallEventHandler {

    /**
     * Drives the component rolls and is separate from Upgrader's RandomSource.
     */
    static Random random = new Random();

    public static void onAnvilFall(Level level, BlockPos blockPos, BlockState newState, BlockState oldState, FallingBlockEntity fallingBlockEntity) {
        boolean landedOnFortunaItems = false;

        // The box covers only the single block cell where the anvil landed.
        List <ItemEntity> itemEntities = level.getEntitiesOfClass(ItemEntity.class, new AABB(blockPos));

        for (ItemEntity entity : itemEntities) {
            ItemStack stack = entity.getItem();

            if(ItemValidator.isItemUpgradeable(stack)) {
                int itemLevel = Upgrader.getItemLevel(stack);

                // Level-0 items are left alone and do not cause the anvil to be removed.
                if (itemLevel <= 0) continue; // Skip items with level 0

                landedOnFortunaItems = true;
            

                spawnComponents(level, entity, blockPos, itemLevel);
                // The original item is removed only after its components have been spawned from
                // its position and motion.
                entity.discard();
            }
        }

        // Removes both the falling entity and the landing block, so the anvil is not placed.
        if (landedOnFortunaItems) {
            fallingBlockEntity.discard();

            level.setBlock(blockPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Each pass rolls once. Below 0.2 with at least 3 levels left, it spends 3 on a protection
     * rune. Any other roll below 0.6, including a low roll with under 3 levels, picks a catalyst;
     * the rest pick a material. A catalyst or material takes the top tier and costs the list size
     * when the budget allows, otherwise the tier at index level - 1, which ends the budget. With 3
     * catalysts and 4 materials, level 5 could give the top catalyst (budget 2), then the second
     * material (budget 0).
     */
    private static void spawnComponents(Level level, ItemEntity entity, BlockPos blockPos, int itemLevel) {
        float protectionRuneChance = 0.2f; // 20% chance to spawn a Protection Rune
        float catalystChance = 0.4f; // 40% chance to spawn a Catalyst
        float materialChance = 0.4f; // 40% chance to spawn an Upgrade Material

        while (itemLevel > 0) {
            float roll = random.nextFloat();
            Item itemToSpawn = null;

            if (roll < protectionRuneChance && itemLevel >= 3) {
                itemToSpawn = Registry.PROTECTION_RUNE.get();
                itemLevel -= 3;
            } else if (roll < protectionRuneChance + catalystChance) {
                List<RegistrySupplier<Item>> catalystList = Registry.CATALYSTS;
                int maxCatalystPower = catalystList.size();
                if (itemLevel >= maxCatalystPower) {
                    itemToSpawn = catalystList.get(maxCatalystPower - 1).get();
                    itemLevel -= maxCatalystPower;
                } else {
                    itemToSpawn = catalystList.get(itemLevel - 1).get();
                    itemLevel = 0;
                }
            } else {
                // Upgrade Material
                List<RegistrySupplier<Item>> materialList = Registry.UPGRADE_MATERIALS;
                int maxMaterialPower = materialList.size();
                if (itemLevel >= maxMaterialPower) {
                    itemToSpawn = materialList.get(maxMaterialPower - 1).get();
                    itemLevel -= maxMaterialPower;
                } else {
                    itemToSpawn = materialList.get(itemLevel - 1).get();
                    itemLevel = 0;
                }
            }

            if (itemToSpawn != null) {
                // Spawns at the broken-down item's position and copies its motion.
                ItemEntity newEntity = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(itemToSpawn));
                newEntity.setDeltaMovement(entity.getDeltaMovement());
                level.addFreshEntity(newEntity);
            }
        }
    }
}
