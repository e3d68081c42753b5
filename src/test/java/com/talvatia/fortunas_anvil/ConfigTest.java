/*
 * Checks the config file round trip: hand edits picked up when the server starts, old-format
 * entries migrated on load, and unreadable or empty files replaced by defaults. Each test writes
 * the json5 file in the shared game folder directly, then triggers a load. The after-each step
 * removes any backup and resets the config in memory and on disk, so no test sees another's file.
 */
package com.talvatia.fortunas_anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvatia.fortunas_anvil.core.TypeConfiguration;

import dev.architectury.event.events.common.LifecycleEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The file the launcher created at start-up, so writing it here replaces the live config.
     */
    private static final Path FILE = TestGame.GAME_DIR.resolve("config/fortunas_anvil.json5");
    /**
     * Where a file that fails to parse is copied before defaults overwrite it.
     */
    private static final Path BACKUP = TestGame.GAME_DIR.resolve("config/fortunas_anvil.json5.bak");

    @AfterEach
    void restore() throws Exception {
        // A leftover backup would make the no-backup check for empty files depend on test order.
        Files.deleteIfExists(BACKUP);
        TestGame.resetConfig();
    }

    @Test
    void editsTakeEffectOnServerStart() throws Exception {
        // JSON5 with a comment and only two keys; every other setting must come from defaults.
        Files.writeString(FILE, "{\n  // edited by hand\n  \"maxItemLevel\": 30,\n  \"announcerStartLevel\": 5\n}\n");
        // Fires the server-started event directly, which is expected to reload the file.
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(TestGame.server());

        assertEquals(30, Config.INSTANCE.maxItemLevel);
        assertEquals(5, Config.INSTANCE.announcerStartLevel);
        String written = Files.readString(FILE);
        // The file is rewritten after loading: the edited value stays, and the default comments,
        // such as the catalyst one, are written back.
        assertTrue(written.contains("\"maxItemLevel\": 30") && written.contains("// How many catalyst rarities"), written);
    }

    @Test
    void oldConfigsAreMigrated() throws Exception {
        // Old layout: a class name instead of item tags, and operation names in older spellings
        // and mixed case.
        Files.writeString(FILE, """
                {"upgrades": [
                  {"type": "Old swords", "classNames": ["net.minecraft.world.item.SwordItem"], "additionalIds": [],
                   "blacklistedIds": [], "validSlots": ["MAINHAND"],
                   "modifiers": [{"attribute": "minecraft:attack_damage", "operation": "addition"},
                                 {"attribute": "minecraft:attack_damage", "operation": "MULTIPLY_BASE"},
                                 {"attribute": "minecraft:attack_damage", "operation": "Multiply_Total"}]},
                  {"type": "Tagged", "classNames": ["net.minecraft.world.item.ArmorItem"], "additionalIds": [],
                   "blacklistedIds": [], "validSlots": [], "modifiers": [], "itemTags": []}
                ]}""");
        ConfigManager.load();

        TypeConfiguration swords = Config.INSTANCE.upgrades.get(0);
        // addition, MULTIPLY_BASE and Multiply_Total map to the current operations whatever their
        // case.
        assertEquals(List.of(Operation.ADD_VALUE, Operation.ADD_MULTIPLIED_BASE, Operation.ADD_MULTIPLIED_TOTAL),
                swords.modifiers().stream().map(m -> m.operation()).toList());
        // With no itemTags key, the SwordItem class name becomes the swords tag.
        assertEquals(List.of("minecraft:swords"), swords.itemTags());
        // An entry that already has itemTags, even empty ones, is left as it is.
        assertEquals(List.of(), Config.INSTANCE.upgrades.get(1).itemTags());
    }

    @Test
    void unreadableOrEmptyFilesGiveDefaults() throws Exception {
        // A string where a number belongs makes the whole file unreadable.
        Files.writeString(FILE, "{\"maxItemLevel\": \"many\"}");
        ConfigManager.load();
        // 24 is the default maxItemLevel.
        assertEquals(24, Config.INSTANCE.maxItemLevel);
        // The unreadable text is kept verbatim in the backup before the file is rewritten.
        assertEquals("{\"maxItemLevel\": \"many\"}", Files.readString(BACKUP));
        assertTrue(Files.readString(FILE).contains("\"maxItemLevel\": 24"));

        Files.delete(BACKUP);
        // An empty file also gives defaults but, unlike a bad one, makes no backup.
        Files.writeString(FILE, "");
        ConfigManager.load();
        assertEquals(24, Config.INSTANCE.maxItemLevel);
        assertFalse(Files.exists(BACKUP));
        assertTrue(Files.readString(FILE).contains("\"maxItemLevel\": 24"));
    }
}
