/*
 * Checks what loading the mod leaves behind: a default config file with its comments, the
 * registered block, items, menu and attribute, the luck attribute on the player, and a creative
 * tab holding exactly the listed items.
 */
package com.talvatia.fortunas_anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvatia.fortunas_anvil.registry.CreativeTabs;
import com.talvatia.fortunas_anvil.registry.Registry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * The block item fortunas_anvil and seven other items; the tab must hold these and nothing
     * else.
     */
    private static final List<String> ITEMS = List.of("fortunas_anvil", "protection_rune", "common_material",
            "uncommon_material", "rare_material", "common_catalyst", "uncommon_catalyst", "rare_catalyst");

    @Test
    void launcherLoadsTheMod() throws Exception {
        String config = Files.readString(TestGame.GAME_DIR.resolve("config/fortunas_anvil.json5"));
        // Comments are written two spaces in, so the file carries notes as JSON5 rather than plain
        // JSON.
        assertTrue(config.contains("  // The maximum number of levels an item can have."), config);
        assertTrue(config.contains("\"maxItemLevel\": 24"), config);

        assertTrue(BuiltInRegistries.BLOCK.containsKey(Registry.id("fortunas_anvil")));
        for (String item : ITEMS) assertTrue(BuiltInRegistries.ITEM.containsKey(Registry.id(item)), item);
        // The absolute protection rune must not be registered.
        assertFalse(BuiltInRegistries.ITEM.containsKey(Registry.id("absolute_protection_rune")));
        assertTrue(BuiltInRegistries.MENU.containsKey(Registry.id("fortunas_anvil_menu")));
        assertTrue(BuiltInRegistries.ATTRIBUTE.containsKey(Registry.id("fortunas_luck")));
        // The player has the luck attribute, so upgrade code can read it.
        assertNotNull(TestGame.player().getAttribute(Registry.FORTUNAS_LUCK.asHolder()));

        List<String> tab = CreativeTabs.MOD_TAB.get().getDisplayItems().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).sorted().toList();
        assertEquals(ITEMS.stream().sorted().toList(), tab);
    }
}
