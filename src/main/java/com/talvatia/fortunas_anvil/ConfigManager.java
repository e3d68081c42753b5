/*
 * Reads and writes Config.INSTANCE as a commented JSON file named after the mod id, kept in the
 * platform config folder. load parses the file leniently with a shared Gson, migrates upgrade
 * entries that name removed item classes, installs the result, and then calls save so the file
 * matches the in-memory state. A file that fails to parse is moved to a .bak copy and replaced
 * with defaults. save builds the text by hand from Gson's tree so it can insert the
 * Config.COMMENTS lines above each key, and OperationAdapter handles AttributeModifier.Operation
 * in both directions.
 */
package com.talvatia.fortunas_anvil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mojang.logging.LogUtils;
import com.talvatia.fortunas_anvil.core.TypeConfiguration;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.slf4j.Logger;

public class ConfigManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Pretty printing puts nested values on separate lines, which save's indentation step depends
     * on. With HTML escaping off, characters such as < > = & in regexes and ids are written
     * literally instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .registerTypeAdapter(AttributeModifier.Operation.class, new OperationAdapter())
        .create();

    // Item classes that no longer exist. When loading a config, each removed
    // class is replaced by the equivalent item tags.
    private static final Map<String, List<String>> REMOVED_ITEM_CLASSES = Map.of(
        "net.minecraft.world.item.SwordItem", List.of("minecraft:swords"),
        "net.minecraft.world.item.ArmorItem", Config.ARMOR_TAGS
    );

    /**
     * Resolved on each call, so it follows the platform config folder; the file name is MOD_ID
     * plus .json5.
     */
    public static Path getFile() {
        return Platform.getConfigFolder().resolve(FortunasAnvilAbstract.MOD_ID + ".json5");
    }

    // Loads the config from disk, or writes a defaults file if none exists or it can't be read.
    public static void load() {
        Path file = getFile();

        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonReader jsonReader = new JsonReader(reader);
                // Lenient mode accepts the comment lines that save writes, as well as unquoted
                // names and single-quoted strings, all of which strict parsing would reject.
                jsonReader.setLenient(true);

                // Gson builds Config through its no-argument constructor, so keys absent from the
                // file keep their defaults and keys present replace them whole. An empty file
                // yields null, which skips to the defaults below without making a backup.
                Config loaded = GSON.fromJson(jsonReader, Config.class);
                if (loaded != null) {
                    if (loaded.upgrades != null) {
                        loaded.upgrades = migrateRemovedItemClasses(loaded.upgrades);
                    }
                    Config.INSTANCE = loaded;
                    // This rewrite drops unknown keys and loses hand edits such as extra comments.
                    save(); // rewrite so newly added defaults show up in the file
                    return;
                }
            } catch (IOException | JsonParseException | IllegalStateException | IllegalArgumentException e) {
                // An unknown Operation name arrives here as an IllegalArgumentException from
                // OperationAdapter. After the backup attempt, control falls through to writing
                // defaults.
                LOGGER.error("Could not read {}, backing it up and writing defaults", file, e);
                try {
                    // A previous .bak is overwritten. If the move fails, the original file is
                    // still replaced by the defaults written below.
                    Files.move(file, file.resolveSibling(file.getFileName() + ".bak"),
                        StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException moveError) {
                    LOGGER.error("Could not back up {}", file, moveError);
                }
            }
        }

        Config.INSTANCE = new Config();
        save();
    }

    // Replaces removed item classes with their equivalent item tags so upgrade
    // targeting keeps working. Entries that already carry itemTags are passed
    // through untouched.
    private static List<TypeConfiguration> migrateRemovedItemClasses(List<TypeConfiguration> upgrades) {
        // An entry with non-null itemTags passes through, even if the list is empty. The rebuilt
        // entry always gets a list, so each entry is migrated at most once. Example: classNames
        // [SwordItem, AxeItem] with null itemTags yields tags [minecraft:swords], since AxeItem is
        // not in the map; the classNames themselves are kept unchanged.
        List<TypeConfiguration> result = new ArrayList<>();
        for (TypeConfiguration type : upgrades) {
            if (type.itemTags() != null) {
                result.add(type);
                continue;
            }
            List<String> tags = new ArrayList<>();
            List<String> classes = type.classNames() != null ? type.classNames() : List.of();
            for (String cls : classes) {
                tags.addAll(REMOVED_ITEM_CLASSES.getOrDefault(cls, List.of()));
            }
            result.add(new TypeConfiguration(type.type(), type.classNames(), type.additionalIds(),
                type.blacklistedIds(), type.validSlots(), type.modifiers(), tags));
        }
        return result;
    }

    // Writes the config with the entries documented from Config.COMMENTS.
    public static void save() {
        // Gson skips static fields and, by default, null fields, so only non-null instance
        // settings are written.
        JsonObject tree = GSON.toJsonTree(Config.INSTANCE).getAsJsonObject();
        StringBuilder out = new StringBuilder("{\n");

        Iterator<Map.Entry<String, JsonElement>> entries = tree.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, JsonElement> entry = entries.next();
            // Keys without an entry in COMMENTS get no comment lines.
            for (String line : Config.COMMENTS.getOrDefault(entry.getKey(), new String[0])) {
                out.append("  // ").append(line).append('\n');
            }
            // Indent the value's nested lines one level so they sit under their key.
            String value = GSON.toJson(entry.getValue()).replace("\n", "\n  ");
            // The key goes through Gson so it is quoted and escaped like any JSON string.
            out.append("  ").append(GSON.toJson(entry.getKey())).append(": ").append(value);
            // No comma follows the last key, so the output is valid JSON apart from the comment
            // lines.
            out.append(entries.hasNext() ? ",\n" : "\n");
        }
        out.append("}\n");

        try {
            // Creates the config folder on first run. A write failure is only logged and leaves
            // Config.INSTANCE as it is.
            Files.createDirectories(getFile().getParent());
            Files.writeString(getFile(), out.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Could not write {}", getFile(), e);
        }
    }

    // Writes Operation as its enum name, tolerating the older vanilla-style
    // names (ADDITION / MULTIPLY_BASE / MULTIPLY_TOTAL) when reading.
    private static class OperationAdapter extends TypeAdapter<AttributeModifier.Operation> {
        @Override
        public void write(JsonWriter out, AttributeModifier.Operation value) throws IOException {
            out.value(value.name());
        }

        @Override
        public AttributeModifier.Operation read(JsonReader in) throws IOException {
            // An explicit null in the file becomes a null operation instead of an error.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Upper-casing first lets lower-case names match: "addition" maps to ADD_VALUE, and
            // "add_value" reaches valueOf. An unknown name makes valueOf throw
            // IllegalArgumentException, which load catches.
            String name = in.nextString().toUpperCase();
            return switch (name) {
                case "ADDITION" -> AttributeModifier.Operation.ADD_VALUE;
                case "MULTIPLY_BASE" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
                case "MULTIPLY_TOTAL" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
                default -> AttributeModifier.Operation.valueOf(name);
            };
        }
    }
}
