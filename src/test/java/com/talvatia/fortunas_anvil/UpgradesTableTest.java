/*
 * Drives the upgrades table end to end in the loaded game: opening its menu and screen by using
 * the block, shift-clicking items into slots, slot filters, the upgrade button, refusals, failures
 * with and without a rune, the success-rate formula, the screen's chance text and the level glyph
 * on tooltips. Every test uses the one shared player, which TestGame.player() cleans when the test
 * instance is made and again afterward, together with a config reset. Some tests build the menu
 * directly and call Upgrader.upgradeItem without a screen.
 */
package com.talvatia.fortunas_anvil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvatia.fortunas_anvil.client.ClientEvents;
import com.talvatia.fortunas_anvil.client.UpgradesTableScreen;
import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.event.FortunaEvent;
import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;
import com.talvatia.fortunas_anvil.registry.Registry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpgradesTableTest {
    /**
     * Field initialisers run for each test instance, so each test starts with an empty inventory
     * and no open menu.
     */
    private final ServerPlayer player = TestGame.player();

    @AfterEach
    void restore() {
        TestGame.resetConfig();
        // Called for its side effects: it closes any open menu and clears the inventory and
        // messages.
        TestGame.player();
    }

    private static Item material(int tier) {
        return Registry.UPGRADE_MATERIALS.get(tier).get();
    }

    private static Item catalyst(int tier) {
        return Registry.CATALYSTS.get(tier).get();
    }

    private UpgradesTableMenu useTable() {
        Level level = player.level();
        BlockPos pos = player.blockPosition();
        // Places the table at the player's feet and uses it there, which opens the menu on the
        // player.
        level.setBlock(pos, Registry.FORTUNAS_ANVIL.get().defaultBlockState(), Block.UPDATE_ALL);
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), pos));
        // The cast relies on the block having opened an UpgradesTableMenu.
        return (UpgradesTableMenu) player.containerMenu;
    }

    private static List<String> render(UpgradesTableScreen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Renders with the mouse at 0,0; the recording graphics keeps each draw as a text line
        // that tests search.
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines;
    }

    private static Button button(UpgradesTableScreen screen) {
        // Takes the first Button among the renderables, which these tests treat as the upgrade
        // button.
        return screen.renderables().stream().filter(Button.class::isInstance).map(Button.class::cast).findFirst().orElseThrow();
    }

    private boolean upgrade(UpgradesTableMenu menu) {
        return Upgrader.upgradeItem(player, menu.inputSlot, menu.protectionSlot, menu.catalystSlot, menu.materialSlot, menu.outputSlot);
    }

    private List<String> messages() {
        return player.getReceivedMessages().stream().map(Component::getString).toList();
    }

    @Test
    void usingTheTableOpensItsMenuAndScreen() {
        UpgradesTableMenu menu = useTable();
        assertInstanceOf(UpgradesTableScreen.class, Minecraft.getInstance().screen);
        // Menu slots 0 and 1 are inventory slots 9 and 10, so the player's inventory comes first
        // in the menu.
        player.getInventory().setItem(9, TestGame.stack(Items.IRON_SWORD, 2));
        player.getInventory().setItem(10, new ItemStack(material(2), 5));
        // Shift-clicks from the inventory find the slot that takes each item.
        menu.quickMoveStack(player, 0);
        menu.quickMoveStack(player, 1);
        assertEquals(5, menu.materialSlot.getItem().getCount());
        // The tier-2 material adds 3 to the level-2 sword, giving a preview of level 5.
        assertEquals(5, Upgrader.getItemLevel(menu.outputSlot.getItem()), "the preview adds the material's power");
        assertEquals(2, Upgrader.getItemLevel(menu.inputSlot.getItem()));

        // Menu slot 37 is the material slot; moving it back clears the preview.
        menu.quickMoveStack(player, 37);
        assertTrue(menu.outputSlot.getItem().isEmpty(), "the preview goes with the material");
        player.closeContainer();
        assertTrue(menu.inputSlot.getItem().isEmpty());
        int swords = 0, materials = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(Items.IRON_SWORD) && Upgrader.getItemLevel(stack) == 2) swords += stack.getCount();
            if (stack.is(material(2))) materials += stack.getCount();
        }
        // Exactly one level-2 sword, so the preview did not come back as a second sword.
        assertEquals(1, swords, "closing hands the items back");
        assertEquals(5, materials);
    }

    @Test
    void closingAfterTakingTheInputHandsBackNoPreview() {
        UpgradesTableMenu menu = useTable();
        menu.inputSlot.setByPlayer(TestGame.stack(Items.IRON_SWORD, 2));
        menu.materialSlot.set(new ItemStack(material(0)));
        // Picking the input up takes it from the slot without a set call.
        menu.inputSlot.getItem().split(1);
        // The input is now empty in place, but the preview was built from it; closing must not
        // return that preview as a sword.
        player.closeContainer();
        for (int i = 0; i < 36; i++)
            assertFalse(player.getInventory().getItem(i).is(Items.IRON_SWORD), "the preview is no item");
    }

    @Test
    void slotsTakeOnlyTheirItems() {
        // Built with the two-argument constructor, with no table block placed, since only the slot
        // filters are checked.
        UpgradesTableMenu menu = new UpgradesTableMenu(1, player.getInventory());
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        assertTrue(menu.inputSlot.mayPlace(sword));
        assertFalse(menu.inputSlot.mayPlace(new ItemStack(Items.ARROW)));
        // An item already at maxItemLevel is refused by the input slot.
        assertFalse(menu.inputSlot.mayPlace(TestGame.stack(Items.IRON_SWORD, Config.INSTANCE.maxItemLevel)));
        assertTrue(menu.materialSlot.mayPlace(new ItemStack(material(0))));
        assertFalse(menu.materialSlot.mayPlace(new ItemStack(catalyst(0))));
        assertTrue(menu.catalystSlot.mayPlace(new ItemStack(catalyst(0))));
        assertFalse(menu.catalystSlot.mayPlace(new ItemStack(material(0))));
        assertTrue(menu.protectionSlot.mayPlace(new ItemStack(Registry.PROTECTION_RUNE.get())));
        assertFalse(menu.protectionSlot.mayPlace(sword));
        assertFalse(menu.outputSlot.mayPlace(sword));
        // The output slot is a preview only: nothing can be put in or taken out.
        assertFalse(menu.outputSlot.mayPickup(player));
    }

    @Test
    void upgradeButtonUpgradesOnTheServerAndPlaysTheAnswer() {
        // A base chance of 8 pushes the rate to its clamp of 1 at level 7, so the upgrade succeeds
        // on any roll.
        Config.INSTANCE.baseUpgradeChance = 8;
        int[] levels = new int[2];
        // Records the before and after levels that the success event passes.
        FortunaEvent.FORTUNA_UPGRADE_SUCCESS_EVENT.register((p, stack, before, after) -> {
            levels[0] = before;
            levels[1] = after;
        });
        UpgradesTableMenu menu = useTable();
        UpgradesTableScreen screen = (UpgradesTableScreen) Minecraft.getInstance().screen;
        menu.inputSlot.set(TestGame.stack(Items.IRON_SWORD, 7));
        menu.materialSlot.set(new ItemStack(material(2), 2));
        menu.catalystSlot.set(new ItemStack(catalyst(0), 2));

        // Rendering first updates the button's active state before it is pressed.
        render(screen);
        button(screen).onPress();

        // 7 plus the tier-2 material's 3 gives 10, and one material and one catalyst are used.
        assertEquals(10, Upgrader.getItemLevel(menu.inputSlot.getItem()));
        assertArrayEquals(new int[] {7, 10}, levels);
        assertEquals(1, menu.materialSlot.getItem().getCount());
        assertEquals(1, menu.catalystSlot.getItem().getCount());
        List<String> messages = messages();
        assertEquals("Fortuna smiles upon you: the upgrade succeeded!", messages.get(0));
        // The broadcast ends with the sprite-font glyph for the new level.
        assertTrue(messages.get(1).contains(" has upgraded ") && messages.get(1).endsWith(" to \uE00A!"), messages.get(1));

        String success = "blit fortunas_anvil:textures/gui/anim/success.png";
        assertTrue(render(screen).stream().anyMatch(line -> line.startsWith(success)));
        // 20 ticks are enough for the success animation to finish.
        for (int tick = 0; tick < 20; tick++) screen.tick();
        render(screen);
        assertFalse(render(screen).stream().anyMatch(line -> line.startsWith(success)), "the animation ends");
    }

    @Test
    void upgradesAreRefusedWithAMessage() {
        UpgradesTableMenu menu = new UpgradesTableMenu(1, player.getInventory());
        // Refusals come in order: empty input, then missing material, then an item that can't be
        // upgraded, each with its own chat message.
        assertFalse(upgrade(menu));
        menu.inputSlot.set(new ItemStack(Items.IRON_SWORD));
        assertFalse(upgrade(menu));
        menu.inputSlot.set(new ItemStack(Items.ARROW));
        menu.materialSlot.set(new ItemStack(material(0)));
        assertFalse(upgrade(menu));
        assertEquals(List.of("Place an item to upgrade first.", "Place an upgrade material first.",
                "This item cannot be upgraded."), messages());
        assertEquals(1, menu.materialSlot.getItem().getCount(), "a refused upgrade consumes nothing");
    }

    @Test
    void failedUpgradesCostARuneAndALevelOrTheItem() {
        // A chance of 0 makes every attempt fail.
        Config.INSTANCE.baseUpgradeChance = 0;
        UpgradesTableMenu menu = new UpgradesTableMenu(1, player.getInventory());
        menu.inputSlot.set(TestGame.stack(Items.IRON_SWORD, 2));
        menu.materialSlot.set(new ItemStack(material(0), 2));
        menu.protectionSlot.set(new ItemStack(Registry.PROTECTION_RUNE.get()));

        // The first failure uses up the rune: the sword drops from level 2 to 1 instead of being
        // destroyed.
        assertFalse(upgrade(menu));
        assertEquals(1, Upgrader.getItemLevel(menu.inputSlot.getItem()));
        assertTrue(menu.protectionSlot.getItem().isEmpty());
        // With no rune left, the second failure destroys the sword and leaves no preview.
        assertFalse(upgrade(menu));
        assertTrue(menu.inputSlot.getItem().isEmpty());
        assertTrue(menu.outputSlot.getItem().isEmpty());
        assertEquals(List.of("The upgrade failed, but the protection rune saved your item.",
                "The upgrade failed and the item was destroyed."), messages());
    }

    @Test
    void successRateFollowsLevelCatalystAndLuck() {
        Config.INSTANCE.baseUpgradeChance = 0.8f;
        UpgradesTableMenu menu = new UpgradesTableMenu(1, player.getInventory());
        ItemStack item = TestGame.stack(Items.IRON_SWORD, 3);
        // Base 0.8 at level 3 with no catalyst or luck gives 0.2. A tier-1 catalyst raises this to
        // 0.6, and luck 0.5 to 0.9.
        assertEquals(0.2f, Upgrader.getSuccessRate(player, item, menu.catalystSlot), 1e-6);
        menu.catalystSlot.set(new ItemStack(catalyst(1)));
        assertEquals(0.6f, Upgrader.getSuccessRate(player, item, menu.catalystSlot), 1e-6);
        var luck = player.getAttribute(Registry.FORTUNAS_LUCK.asHolder());
        try {
            luck.setBaseValue(0.5);
            assertEquals(0.9f, Upgrader.getSuccessRate(player, item, menu.catalystSlot), 1e-6);
            luck.setBaseValue(1);
            // Luck 1 pushes the rate past 1, where it is clamped.
            assertEquals(1f, Upgrader.getSuccessRate(player, item, menu.catalystSlot), "clamped to 1");
            // A negative luck multiplier drives the rate below 0, where it is clamped.
            Config.INSTANCE.fortunaLuckSuccessMultiplier = -2;
            assertEquals(0f, Upgrader.getSuccessRate(player, item, menu.catalystSlot), "clamped to 0");
        } finally {
            // The luck base value is reset even if an assertion fails, since the player is shared
            // across tests.
            luck.setBaseValue(0);
        }
    }

    @Test
    void screenShowsTheChanceAndEnablesTheButton() {
        UpgradesTableMenu menu = useTable();
        UpgradesTableScreen screen = (UpgradesTableScreen) Minecraft.getInstance().screen;
        List<String> lines = render(screen);
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("blit fortunas_anvil:textures/gui/fortunas_anvil_gui.png")), lines::toString);
        // With empty slots the button is inactive.
        assertFalse(button(screen).active);

        menu.inputSlot.set(TestGame.stack(Items.IRON_SWORD, 1));
        menu.materialSlot.set(new ItemStack(material(0)));
        lines = render(screen);
        assertTrue(button(screen).active);
        // Default settings on a level-1 sword with no catalyst show 50.00 %, with two decimals.
        assertTrue(lines.stream().anyMatch(line -> line.contains("Success chance: 50.00%")), lines::toString);
    }

    @Test
    void tooltipNameCarriesTheLevelGlyph() {
        Component name = TestGame.stack(Items.IRON_SWORD, 3).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(0);
        // The level glyph is the last sibling of the name line.
        Component glyph = name.getSiblings().get(name.getSiblings().size() - 1);
        assertEquals("\uE003", glyph.getString());
        // The glyph is drawn in the mod's sprite font.
        assertEquals(ClientEvents.SPRITE_FONT, glyph.getStyle().getFont());

        ItemStack plain = new ItemStack(Items.IRON_SWORD);
        // An item without a level has only its plain name as the first tooltip line.
        assertEquals(plain.getHoverName().getString(),
                plain.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(0).getString());
    }
}
