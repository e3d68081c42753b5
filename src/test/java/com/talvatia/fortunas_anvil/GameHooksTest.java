/*
 * Runs the mod's hooks inside the loaded game: upgrade attribute modifiers on equipped items and
 * in tooltips, arrow damage from upgraded bows, salvage by a falling anvil, and added loot pools
 * and loot enhancement. Tests share the game loaded by TestGame and reset the config after each
 * one. Helpers build a fresh server level, shoot a bow, drop an anvil or read a loot table's
 * pools. Method order matters only for the last test, which registers an attribute that stays
 * registered.
 */
package com.talvatia.fortunas_anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvatia.fortunas_anvil.core.ProjectileUpgrades;
import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.item.PowerItem;
import com.talvatia.fortunas_anvil.registry.Registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameHooksTest {

    @AfterEach
    void restore() {
        TestGame.resetConfig();
    }

    /**
     * Keys each modifier as attribute path plus id, mapped to its amount; a duplicate key keeps
     * only the last amount.
     */
    private static Map<String, Double> modifiers(ItemStack stack, EquipmentSlot slot) {
        Map<String, Double> found = new HashMap<>();
        // This goes through ItemStackMixin, so the map holds the item's own modifiers plus the
        // upgrade ones.
        stack.forEachModifier(slot, (attribute, modifier) -> found.put(
                BuiltInRegistries.ATTRIBUTE.getKey(attribute.value()).getPath() + " " + modifier.id(), modifier.amount()));
        return found;
    }

    @Test
    void upgradedItemsGiveTheirBonusWhenEquipped() {
        ItemStack sword = TestGame.stack(Items.IRON_SWORD, 10);
        Map<String, Double> mainhand = modifiers(sword, EquipmentSlot.MAINHAND);
        // Same rule as the armor case: 10 levels x 5 % of the sword's own damage 5 gives 2.5.
        assertEquals(2.5, mainhand.get("attack_damage fortunas_anvil:upgrade/mainhand/add_value"), 1e-6);
        assertEquals(7.5, mainhand.values().stream().mapToDouble(Double::doubleValue).sum(), 1e-6, "with the sword's own 5");

        Map<String, Double> shown = new HashMap<>();
        // The slot-group overload used by tooltips must yield the same ids and amounts as
        // equipping does.
        sword.forEachModifier(EquipmentSlotGroup.MAINHAND, (attribute, modifier, display) -> shown.put(
                BuiltInRegistries.ATTRIBUTE.getKey(attribute.value()).getPath() + " " + modifier.id(), modifier.amount()));
        assertEquals(mainhand, shown, "tooltips show what equipping gives");
    }

    @Test
    void armorUpgradesStayInTheirSlotAndFallBack() {
        ItemStack chestplate = TestGame.stack(Items.LEATHER_CHESTPLATE, 10);
        Map<String, Double> chest = modifiers(chestplate, EquipmentSlot.CHEST);
        // Armor 3 gives 10 levels x 5 % x 3; health, which the item lacks, falls back to 0.25 a level.
        assertEquals(1.5, chest.get("armor fortunas_anvil:upgrade/chest/add_value"), 1e-6);
        assertEquals(2.5, chest.get("max_health fortunas_anvil:upgrade/chest/add_value"), 1e-6);
        // The upgrade modifiers are tied to the chest, so head and mainhand get none, and the
        // chestplate has no modifiers of its own there.
        assertTrue(modifiers(chestplate, EquipmentSlot.HEAD).isEmpty(), "nothing in the other armor slots");
        assertTrue(modifiers(chestplate, EquipmentSlot.MAINHAND).isEmpty());
    }

    private static double shootBow(int level) {
        ServerLevel world = TestGame.level();
        ServerPlayer shooter = new ServerPlayer(TestGame.server(), world);
        ItemStack bow = TestGame.stack(Items.BOW, level);
        shooter.setItemInHand(InteractionHand.MAIN_HAND, bow);
        // Arrows sit in a slot outside the hand so the bow finds ammunition.
        shooter.getInventory().setItem(9, new ItemStack(Items.ARROW, 64));
        ((BowItem) Items.BOW).releaseUsing(bow, world, shooter, 0);
        // Each call uses a fresh level, so exactly one arrow should be within 8 blocks.
        List<AbstractArrow> arrows = world.getEntitiesOfClass(AbstractArrow.class, new AABB(shooter.blockPosition()).inflate(8));
        assertEquals(1, arrows.size());
        return ProjectileUpgrades.getBaseDamage(arrows.get(0));
    }

    @Test
    void upgradedBowsShootStrongerArrows() {
        // A plain arrow has base damage 2; a level-10 bow makes it 3, which is 0.1 a level.
        assertEquals(2.0, shootBow(0), 1e-6);
        assertEquals(3.0, shootBow(10), 1e-6);
    }

    /** Runs last: the attribute it registers stays for the rest of this test JVM. */
    @Test
    @Order(Integer.MAX_VALUE)
    void arrowBonusIsOffWhenDisabledOrLeftToProjectileDamage() {
        // With zero damage per level, a level-10 bow shoots a plain 2-damage arrow.
        Config.INSTANCE.arrowDamagePerLevel = 0;
        assertEquals(2.0, shootBow(10), 1e-6);
        TestGame.resetConfig();
        // Once a projectile_damage:generic attribute exists, the bonus is expected to be left to
        // it, so damage stays 2.
        BuiltInRegistries.ATTRIBUTE.register(Identifier.fromNamespaceAndPath("projectile_damage", "generic"),
                new RangedAttribute("attribute.name.projectile_damage.generic", 0, 0, 1024));
        assertEquals(2.0, shootBow(10), 1e-6);
    }

    /**
     * Puts stone under the landing spot, drops the item on it and lets an anvil fall from three
     * blocks above, then returns the item entities inside the landing block.
     */
    private static List<ItemEntity> dropAnvilOn(ServerLevel level, ItemStack stack) {
        BlockPos landing = new BlockPos(0, 1, 0);
        level.setBlock(landing.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(new ItemEntity(level, 0.5, 1, 0.5, stack));
        BlockPos top = landing.above().above().above();
        level.setBlock(top, Blocks.ANVIL.defaultBlockState(), Block.UPDATE_ALL);
        FallingBlockEntity anvil = FallingBlockEntity.fall(level, top, Blocks.ANVIL.defaultBlockState());
        // At most ten ticks; the loop stops early once the anvil lands and its falling entity is
        // removed.
        for (int tick = 0; tick < 10 && !anvil.isRemoved(); tick++) level.tick();
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(landing));
    }

    @Test
    void fallingAnvilSalvagesUpgradedItems() {
        ServerLevel level = TestGame.level();
        List<ItemEntity> salvage = dropAnvilOn(level, TestGame.stack(Items.IRON_SWORD, 7));
        int power = 0;
        for (ItemEntity entity : salvage) {
            // Power items count their own power and a protection rune 3. Anything else counts 100,
            // so a leftover sword or a stray drop breaks the sum.
            if (entity.getItem().getItem() instanceof PowerItem item) power += item.getPower();
            else if (entity.getItem().is(Registry.PROTECTION_RUNE.get())) power += 3;
            else power += 100;
        }
        // A level-7 sword should break into parts whose power totals 7.
        assertEquals(7, power, "the parts add up to the item's level");
        // The anvil is used up rather than landing as a block.
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).isAir(), "the anvil is used up");
    }

    @Test
    void levelZeroItemsKeepTheAnvil() {
        ServerLevel level = TestGame.level();
        List<ItemEntity> left = dropAnvilOn(level, new ItemStack(Items.IRON_SWORD));
        // A level-0 sword is not salvaged: it stays the only item and the anvil lands as a block.
        assertEquals(1, left.size());
        assertTrue(left.get(0).getItem().is(Items.IRON_SWORD));
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.ANVIL));
    }

    private static LootTable table(String namespace, String path) {
        return TestGame.server().reloadableRegistries().getLootTable(key(namespace, path));
    }

    private static ResourceKey<LootTable> key(String namespace, String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
    }

    private static List<Integer> weights(LootTable table) {
        // Exactly one pool is added, even where several rules could match.
        assertEquals(1, table.getPools().size(), "one pool, from the first matching rule");
        return table.getPools().get(0).getEntries().stream().map(entry -> entry.getWeight()).toList();
    }

    @Test
    void matchingLootTablesGetAPoolOfTheModsItems() {
        // .*dungeon.*: a chance of 80 % over the weights 5, 10, 5; each weight goes to each item
        // of its power, and the empty entry comes last.
        assertEquals(List.of(5, 5, 10, 10, 10, 5, 5, 5, 13), weights(table("minecraft", "chests/simple_dungeon")));
        // A table that matches no rule is left with no pools.
        assertTrue(table("minecraft", "blocks/stone").getPools().isEmpty());
    }

    @Test
    void emptyEntryLeavesLootChancePercentAndOnlyTheFirstRuleCounts() {
        // Two rules: a 25 % chance over weights 10 and 20, then a 0 % rule whose pattern also
        // matches quarter.
        Config.INSTANCE.lootEntries = List.of(
                new Config.DynamicLootEntry("test", "quarter", 25, List.of(10, 20)),
                new Config.DynamicLootEntry("test", "never|quarter", 0, List.of(10)));
        List<Integer> quarter = weights(table("test", "quarter"));
        int real = quarter.subList(0, quarter.size() - 1).stream().mapToInt(Integer::intValue).sum();
        // At 25 % the empty weight is three times the real total: real / (real + 3 x real) = 1/4.
        assertEquals(real * 3, quarter.get(quarter.size() - 1), "real loot is 25 %");
        List<Integer> never = weights(table("test", "never"));
        // A 0 % chance sets the empty weight to Integer.MAX_VALUE, so the real entries almost
        // never win.
        assertEquals(Integer.MAX_VALUE, never.get(never.size() - 1));
    }

    @Test
    void generatedLootOfMatchingTablesGetsEnhanced() {
        // .*end.*: every upgradeable drop gets a level from 4 to 8.
        ResourceKey<LootTable> key = key("minecraft", "chests/end_city_treasure");
        // Defines the end city table as a single iron sword, so the drop to check is known.
        ReloadableServerRegistries.define(key, LootTable.lootTable().withPool(new LootPool.Builder()
                .setRolls(ContextIntProviders.exactly(1)).add(LootItem.lootTableItem(Items.IRON_SWORD))));
        List<ItemStack> drops = TestGame.server().reloadableRegistries().getLootTable(key)
                .getRandomItems(new LootContext(TestGame.level(), RandomSource.create(), 0));
        ItemStack sword = drops.stream().filter(stack -> stack.is(Items.IRON_SWORD)).findFirst().orElseThrow();
        int level = Upgrader.getItemLevel(sword);
        // The level must fall in 4 to 8 inclusive, the range of the .*end.* rule.
        assertTrue(level >= 4 && level <= 8, "level " + level);
        // Any other drop must stay at level 0.
        assertFalse(drops.stream().anyMatch(stack -> !stack.is(Items.IRON_SWORD) && Upgrader.getItemLevel(stack) > 0));
    }
}
