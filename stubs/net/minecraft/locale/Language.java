// Stand-in for Minecraft's Language: the en_us translations of every mod on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    /**
     * Only en_us files of mods with a fabric.mod.json on the system class path are read, not the
     * game's own strings or a chosen language.
     */
    private static Language load() {
        Language language = new Language();
        try {
            for (URL mod : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                String id = read(mod).getAsJsonObject().get("id").getAsString();
                URL lang = ClassLoader.getSystemResource("assets/" + id + "/lang/en_us.json");
                if (lang != null)
                    read(lang).getAsJsonObject().entrySet().forEach(e -> language.table.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
