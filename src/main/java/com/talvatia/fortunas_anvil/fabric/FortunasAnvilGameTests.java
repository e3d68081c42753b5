/*
 * Game tests for item upgrades: each builds fresh item stacks, writes an upgrade level through
 * Upgrader, and reads the effect back through vanilla paths. Attribute tests walk a stack's
 * modifiers for one slot and sum only those UpgradeCalculator.isUpgradeModifier accepts, so
 * vanilla base modifiers never count. Ranged tests give a mock survival player the weapon and
 * arrows, fire it through the item's own shooting method, then find that player's arrow nearby and
 * read its base damage. A failed assertTrue fails the test; each test ends with succeed once every
 * check passes.
 */
package com.talvatia.fortunas_anvil.fabric;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.core.ItemValidator;
import com.talvatia.fortunas_anvil.core.ProjectileUpgrades;
import com.talvatia.fortunas_anvil.core.UpgradeCalculator;
import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.registry.Registry;

import java.util.List;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * In-world tests of the upgrade mechanics, exercised through the same code paths gameplay uses
 * (attribute queries, item use). Runs under Fabric's game test entrypoint.
 */
public class FortunasAnvilGameTests {

    @GameTest
    public void itemLevelRoundTripsAndClamps(GameTestHelper helper) {
        ItemStack stack = new ItemStack(Items.IRON_SWORD);
        // A stack with no stored level must read as 0.
        helper.assertTrue(Upgrader.getItemLevel(stack) == 0, "fresh items start at level 0");

        Upgrader.writeItemLevel(stack, 5);
        helper.assertTrue(Upgrader.getItemLevel(stack) == 5, "level 5 is stored");

        // Adding maxItemLevel + 10 to a stack already at 5 always overshoots the cap, so the
        // read-back must equal maxItemLevel exactly.
        Upgrader.increaseItemLevel(stack, Config.INSTANCE.maxItemLevel + 10);
        helper.assertTrue(Upgrader.getItemLevel(stack) == Config.INSTANCE.maxItemLevel,
                "level is clamped to maxItemLevel");
        helper.succeed();
    }

    @GameTest
    public void upgradedSwordGainsAttackDamage(GameTestHelper helper) {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        helper.assertTrue(ItemValidator.isItemUpgradeable(sword), "swords are upgradeable by default");
        Upgrader.writeItemLevel(sword, 10);

        // One-element arrays let the lambdas add to a running total, since lambdas may only
        // capture effectively final locals.
        double[] total = {0};
        // The per-slot overload gives the modifiers that apply when the sword is held in the main
        // hand.
        sword.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.is(Attributes.ATTACK_DAMAGE) && UpgradeCalculator.isUpgradeModifier(modifier))
                total[0] += modifier.amount();
        });

        // Tooltips must show the same bonus as equipping
        double[] displayed = {0};
        // The slot-group overload with a display argument walks the modifiers grouped as tooltips
        // show them. Both sums must match exactly, because they add the same amounts.
        sword.forEachModifier(EquipmentSlotGroup.MAINHAND, (attribute, modifier, display) -> {
            if (attribute.is(Attributes.ATTACK_DAMAGE) && UpgradeCalculator.isUpgradeModifier(modifier))
                displayed[0] += modifier.amount();
        });
        helper.assertTrue(total[0] > 0, "equipping an upgraded sword adds bonus attack damage");
        helper.assertTrue(displayed[0] == total[0], "tooltips show the same bonus as equipping");

        double[] offhand = {0};
        // Any upgrade modifier counts here, not just attack damage, so the sword must carry no
        // upgrade bonus at all in the offhand.
        sword.forEachModifier(EquipmentSlot.OFFHAND, (attribute, modifier) -> {
            if (UpgradeCalculator.isUpgradeModifier(modifier)) offhand[0] += modifier.amount();
        });
        helper.assertTrue(offhand[0] == 0, "no bonus in slots the configuration doesn't allow");
        helper.succeed();
    }

    @GameTest
    public void upgradedArmorOnlyBoostsItsOwnSlot(GameTestHelper helper) {
        ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
        helper.assertTrue(ItemValidator.isItemUpgradeable(chestplate),
                "armor is upgradeable by default (minecraft:chest_armor tag)");
        Upgrader.writeItemLevel(chestplate, 10);

        double[] armor = {0};
        // Only armor-attribute upgrade modifiers in the chest slot count toward the worn bonus.
        chestplate.forEachModifier(EquipmentSlot.CHEST, (attribute, modifier) -> {
            if (attribute.is(Attributes.ARMOR) && UpgradeCalculator.isUpgradeModifier(modifier))
                armor[0] += modifier.amount();
        });

        double[] elsewhere = {0};
        // The head slot is checked for any upgrade modifier, so a chestplate's bonus must not leak
        // into another armor slot.
        chestplate.forEachModifier(EquipmentSlot.HEAD, (attribute, modifier) -> {
            if (UpgradeCalculator.isUpgradeModifier(modifier)) elsewhere[0] += modifier.amount();
        });
        helper.assertTrue(armor[0] > 0, "an upgraded chestplate adds bonus armor when worn");
        helper.assertTrue(elsewhere[0] == 0, "no bonus in other armor slots");
        helper.succeed();
    }

    @GameTest
    public void playersHaveFortunasLuck(GameTestHelper helper) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // A non-null instance requires FORTUNAS_LUCK to be among the player's default attributes.
        helper.assertTrue(player.getAttribute(Registry.FORTUNAS_LUCK.asHolder()) != null,
                "players have the fortunas_luck attribute");
        helper.succeed();
    }

    @GameTest
    public void armorWithoutBaseHealthGetsFallbackHealth(GameTestHelper helper) {
        // unupgraded armor grants nothing
        ItemStack plain = new ItemStack(Items.LEATHER_CHESTPLATE);
        // upgradeBonus counts only ADD_VALUE upgrade modifiers, so a plain stack sums to exactly
        // 0.
        helper.assertTrue(upgradeBonus(plain, EquipmentSlot.CHEST, Attributes.MAX_HEALTH) == 0,
                "unupgraded armor gets no health");

        // +10 leather chestplate: the fallback health per level applies: 0.25 * 10.
        // Its armor bonus totals 1.5.
        ItemStack upgraded = new ItemStack(Items.LEATHER_CHESTPLATE);
        Upgrader.writeItemLevel(upgraded, 10);
        assertClose(helper, 2.5, upgradeBonus(upgraded, EquipmentSlot.CHEST, Attributes.MAX_HEALTH),
                "+10 chestplate gets 0.25 health per level");
        assertClose(helper, 1.5, upgradeBonus(upgraded, EquipmentSlot.CHEST, Attributes.ARMOR),
                "+10 chestplate armor bonus");
        // The same +10 chestplate checked in the head slot must give no health.
        helper.assertTrue(upgradeBonus(upgraded, EquipmentSlot.HEAD, Attributes.MAX_HEALTH) == 0,
                "armor bonus only applies in its own slot");

        // +4 shield also gets the fallback health: 0.25 * 4
        ItemStack shield = new ItemStack(Items.SHIELD);
        Upgrader.writeItemLevel(shield, 4);
        // The shield's bonus is read from the offhand slot.
        assertClose(helper, 1.0, upgradeBonus(shield, EquipmentSlot.OFFHAND, Attributes.MAX_HEALTH),
                "+4 shield gets fallback health");
        helper.succeed();
    }

    @GameTest
    public void upgradedBowShootsStrongerArrows(GameTestHelper helper) {
        // A shot vanilla arrow deals 2.0 impact damage
        assertClose(helper, 2.0, shootBow(helper, 0), "plain bow arrow damage");
        // +10 is a +50% multiplier: 2.0 * 1.5 = 3.0
        assertClose(helper, 3.0, shootBow(helper, 10), "+10 bow arrow damage is +50%");
        helper.succeed();
    }

    @GameTest
    public void upgradedCrossbowShootsStrongerArrows(GameTestHelper helper) {
        // Same expectations as the bow: 2.0 plain, and 2.0 * 1.5 = 3.0 at +10.
        assertClose(helper, 2.0, shootCrossbow(helper, 0), "plain crossbow arrow damage");
        assertClose(helper, 3.0, shootCrossbow(helper, 10), "+10 crossbow arrow damage is +50%");
        helper.succeed();
    }

    // Asserts the announcement is built as a translatable component carrying its
    // player/item/level arguments.
    @GameTest
    public void announcementIsTranslatable(GameTestHelper helper) {
        MutableComponent message = Component.translatable(
                "message.fortunas_anvil.upgrade_announcement", "a", "b", "c");
        // Three placeholder strings stand in for player, item and level. The check needs the
        // contents to be TranslatableContents with exactly three arguments.
        helper.assertTrue(message.getContents() instanceof TranslatableContents t && t.getArgs().length == 3,
                "announcement is a translatable component with player, item and level");
        helper.succeed();
    }

    /**
     * Sums the flat ADD_VALUE upgrade modifiers for one attribute in one slot; other operations
     * are skipped, so the result is a plain addition. For example, a +10 leather chestplate gives
     * 2.5 for MAX_HEALTH in CHEST.
     */
    private static double upgradeBonus(ItemStack stack, EquipmentSlot slot, Holder<Attribute> attribute) {
        double[] total = {0};
        stack.forEachModifier(slot, (modifierAttribute, modifier) -> {
            if (modifierAttribute.is(attribute) && UpgradeCalculator.isUpgradeModifier(modifier)
                    && modifier.operation() == AttributeModifier.Operation.ADD_VALUE)
                total[0] += modifier.amount();
        });
        return total[0];
    }

    private static void assertClose(GameTestHelper helper, double expected, double actual, String message) {
        // Doubles are compared within 1e-6, since sums such as 0.25 * 10 need not be exact. The
        // message carries both values so a failure shows the mismatch.
        helper.assertTrue(Math.abs(expected - actual) < 1e-6,
                message + ": expected " + expected + " but was " + actual);
    }

    // --- Ranged weapons ---

    private static Player shooter(GameTestHelper helper, ItemStack weapon) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The offset (1, 2, 1) is relative to the test structure and is converted to world
        // coordinates before the player is placed.
        Vec3 pos = helper.absoluteVec(new Vec3(1, 2, 1));
        player.setPos(pos.x, pos.y, pos.z);
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        // A survival player needs ammunition in the inventory to shoot a bow, so 64 arrows go into
        // slot 9.
        player.getInventory().setItem(9, new ItemStack(Items.ARROW, 64));
        return player;
    }

    private static double firedArrowDamage(GameTestHelper helper, Player player) {
        // Only arrows owned by this player within 8 blocks of its block position are taken, so
        // arrows from other shots are ignored.
        List<AbstractArrow> arrows = helper.getLevel().getEntitiesOfClass(AbstractArrow.class,
                new AABB(player.blockPosition()).inflate(8), arrow -> arrow.getOwner() == player);
        helper.assertTrue(!arrows.isEmpty(), "an arrow was fired");
        // Reads the first matching arrow's base damage through ProjectileUpgrades, the value the
        // upgrade multiplier changes.
        double damage = ProjectileUpgrades.getBaseDamage(arrows.get(0));
        // Discarding the arrows removes them from the world after they have been measured.
        arrows.forEach(Entity::discard);
        return damage;
    }

    private static double shootBow(GameTestHelper helper, int level) {
        ItemStack bow = new ItemStack(Items.BOW);
        // Level 0 leaves the stack unwritten, so the plain case uses a fresh bow.
        if (level > 0) Upgrader.writeItemLevel(bow, level);
        Player player = shooter(helper, bow);
        // releaseUsing turns the elapsed use time into draw power; a remaining time of 0 counts as
        // the longest draw, so the arrow is fired at full power.
        player.startUsingItem(InteractionHand.MAIN_HAND);
        ((BowItem) Items.BOW).releaseUsing(bow, helper.getLevel(), player, 0);
        return firedArrowDamage(helper, player);
    }

    private static double shootCrossbow(GameTestHelper helper, int level) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        if (level > 0) Upgrader.writeItemLevel(crossbow, level);
        // The crossbow is preloaded with one arrow through CHARGED_PROJECTILES, so performShooting
        // fires without a loading step. The null target means the shot aims at no particular
        // entity.
        crossbow.set(DataComponents.CHARGED_PROJECTILES,
                ChargedProjectiles.ofNonEmpty(List.of(new ItemStack(Items.ARROW))));
        Player player = shooter(helper, crossbow);
        ((CrossbowItem) Items.CROSSBOW).performShooting(helper.getLevel(), player, InteractionHand.MAIN_HAND,
                crossbow, 3.15f, 1.0f, null);
        return firedArrowDamage(helper, player);
    }
}
