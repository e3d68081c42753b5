/*
 * Holds the mod's settings as one mutable Config instance whose public instance fields are what
 * gets written to the config file, with defaults set by field initializers. The default upgrade
 * table is built from per-category helper lists, and each entry is made through addUpgrade so that
 * all entries share the same flat and percentage constants. Both kinds of loot entry decide
 * whether they apply through matchesLootTable, which caches compiled regexes in a shared
 * concurrent map. COMMENTS supplies the text that ConfigManager.save writes above matching
 * top-level keys, so its keys must equal the field names.
 */
package com.talvatia.fortunas_anvil;

import com.talvatia.fortunas_anvil.core.TypeConfiguration;
import com.talvatia.fortunas_anvil.core.UpgradeConfigForType;
import com.talvatia.fortunas_anvil.integrations.IronSpells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import static java.util.Map.entry;

public class Config {
    /**
     * Every upgrade gets FLAT_ADDITION and PERCENTAGE_ADDITION. The two fallback constants go only
     * to the flat max_health armor upgrade and the flat projectile_damage bow upgrade; every other
     * upgrade uses FLAT_ADDITION, which is 0, as its fallback.
     */
    private static final float FLAT_ADDITION = 0.0f;
    private static final float PERCENTAGE_ADDITION = 0.05f;
    private static final float HEALTH_FALLBACK_PER_LEVEL = 0.25f;
    private static final float PROJECTILE_DAMAGE_FALLBACK_PER_LEVEL = 0.25f;

    /**
     * Keyed by the regex text, so each distinct pattern compiles once and is reused across entries
     * and calls. Entries are never removed, and ConcurrentHashMap allows lookups from several
     * threads at once.
     */
    private static final Map<String, Pattern> PATTERN_CACHE = new ConcurrentHashMap<>();

    /**
     * Weight lists shared by reference between the default loot entries. List.of makes them
     * immutable, so one list object can back many entries. Each list has three values, lowest
     * level first, as the lootEntries comment describes.
     */
    private static List<Integer> epicLootChances = List.of(3, 8, 6);
    private static List<Integer> rareLootChances = List.of(5, 10, 5);
    private static List<Integer> commonLootChances = List.of(10, 8, 1);
    private static List<Integer> poorLootChances = List.of(100, 15, 1);
    private static List<Integer> mobLootChances = List.of(100, 30, 1);

    public static final List<String> ARMOR_TAGS = List.of(
        "minecraft:head_armor",
        "minecraft:chest_armor",
        "minecraft:leg_armor",
        "minecraft:foot_armor"
    );
    /**
     * Static fields initialize in source order, and this first instance's field initializers read
     * the loot lists and ARMOR_TAGS. Those fields must stay declared above this line, or they
     * would still be null here. ConfigManager.load replaces this reference, so a reference kept
     * elsewhere goes stale after a reload.
     */
    public static Config INSTANCE = new Config();
    /**
     * ConfigManager.save writes each line as a comment above the top-level key of the same name.
     * Keys missing here, such as enhanceLootPowers, get no comment. Map.ofEntries throws on a
     * duplicate key when the class loads.
     */
    public static final Map<String, String[]> COMMENTS = Map.ofEntries(
        entry("upgrades", new String[] {
            "The list of upgrades for each item type. Edit with caution.",
            "Items match by classNames, itemTags (e.g. minecraft:swords) or additionalIds (item ids), minus blacklistedIds."
        }),
        entry("lootEntries", new String[] {
            "The list of dynamic loot entries. LootChance is the base chance for the loot to spawn. LootWeights is the list of weights for each loot level.",
            "Loot levels are based off the catalysts & materials. The first entry is the lowest level, and the last entry is the highest level."
        }),
        entry("baseUpgradeChance", new String[] {"The base spawnChance for an upgrade to succeed. Subsequent upgrades will have a lower spawnChance."}),
        entry("enableAbsoluteProtectionRune", new String[] {"If the absolute protection rune is enabled, the item will not lose levels on a failed upgrade, when using it."}),
        entry("maxItemLevel", new String[] {"The maximum number of levels an item can have. If it exceeds 99, you will need to create new textures for the levels."}),
        entry("maxCatalystLevels", new String[] {"How many catalyst rarities there are. Max is 10, but 3 is sweet spot for vanilla. If it exceeds 7, you will need to create new textures for the catalysts."}),
        entry("maxMaterialLevels", new String[] {"How many material rarities there are. Max is 10, but 3 is sweet spot for vanilla. If it exceeds 7, you will need to create new textures for the materials."}),
        entry("announcerStartLevel", new String[] {"At what level the announcer will start announcing upgrades globally in the chat."}),
        entry("fortunaLuckSuccessMultiplier", new String[] {"Fortuna's Luck Success Multiplier"}),
        entry("successPmmoConfig", new String[] {"Configuration for Project MMO Xp Granting when succesfully receiving a blessing. Only active if Project MMO is installed."}),
        entry("arrowDamagePerLevel", new String[] {"Extra arrow damage per level for upgraded bows and crossbows (0.05 = +5% per level). Only used when Projectile Damage Attribute is not installed. Set to 0 to disable."})
    );

    /**
     * A loot table applies when its namespace and path pass matchesLootTable. Here, lootChance and
     * lootWeights are only carried as data.
     */
    public record DynamicLootEntry(String modId, String regex, int lootChance, List<Integer> lootWeights) {
        public boolean matches(Identifier id) {
            return matchesLootTable(modId, regex, id);
        }
    }

    // Gaussian-weighted dynamic loot entry: rolls a power level in [min, max] with the
    // highest chance at the midpoint using a normal (bell) distribution.
    public record DynamicGaussianLootEntry(String modId, String regex, int lootChance, int min, int max) {
        public boolean matches(Identifier id) {
            return matchesLootTable(modId, regex, id);
        }

        // Maps a standard normal sample around the midpoint of [min, max] and clamps
        // it to the range, so the extremes (min and max) are still reachable.
        public int roll(Random random) {
            // A standard normal g maps to r = (g + 1) / 2, so g = 0 lands on the midpoint and g =
            // ±1 lands on max or min. For min 2 and max 5, g = 0 gives v = 3.5, which Math.round
            // makes 4. Samples beyond one standard deviation, about a third of them, are clamped
            // below, so min and max each get more weight than a smooth curve would give them.
            double r = (random.nextGaussian() + 1.0) / 2.0;
            double v = min + (max - min) * r;
            if (v < min) v = min;
            if (v > max) v = max;
            return (int) Math.round(v);
        }
    }

    /**
     * Two upgrades on the same attribute, one flat (ADD_VALUE) and one scaled by the base value
     * (ADD_MULTIPLIED_BASE). Each call returns a fresh list.
     */
    private List<UpgradeConfigForType> getSwordlikeUpgrades() {
        List<UpgradeConfigForType> upgrades = new ArrayList<>();
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_VALUE);
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        return upgrades;
    }

    /**
     * Armor, toughness and max health each get a flat upgrade and then a multiplied-base upgrade,
     * and only the flat max_health upgrade gets the 0.25 fallback. Armor and Shields each call
     * this method, so they receive separate lists with equal contents.
     */
    private List<UpgradeConfigForType> getArmorUpgrades() {
        List<UpgradeConfigForType> upgrades = new ArrayList<>();
        addUpgrade(upgrades, "minecraft:armor", AttributeModifier.Operation.ADD_VALUE);
        addUpgrade(upgrades, "minecraft:armor_toughness", AttributeModifier.Operation.ADD_VALUE);
        addUpgrade(upgrades, "minecraft:max_health", AttributeModifier.Operation.ADD_VALUE, HEALTH_FALLBACK_PER_LEVEL);
        addUpgrade(upgrades, "minecraft:armor", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addUpgrade(upgrades, "minecraft:armor_toughness", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addUpgrade(upgrades, "minecraft:max_health", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        return upgrades;
    }

    /**
     * The projectile_damage:generic upgrade here carries the 0.25 fallback, unlike the same
     * attribute in the trident list.
     */
    private List<UpgradeConfigForType> getBowlikeUpgrades() {
        List<UpgradeConfigForType> upgrades = new ArrayList<>();
        addUpgrade(upgrades, "projectile_damage:generic", AttributeModifier.Operation.ADD_VALUE, PROJECTILE_DAMAGE_FALLBACK_PER_LEVEL);
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_VALUE);
        return upgrades;
    }

    /**
     * Both attributes get flat upgrades first and then multiplied-base upgrades, all with the zero
     * fallback.
     */
    private List<UpgradeConfigForType> getTridentlikeUpgrades() {
        List<UpgradeConfigForType> upgrades = new ArrayList<>();
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_VALUE);
        addUpgrade(upgrades, "projectile_damage:generic", AttributeModifier.Operation.ADD_VALUE);
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addUpgrade(upgrades, "projectile_damage:generic", AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        return upgrades;
    }

    private List<UpgradeConfigForType> getIronSpellsStaffUpgrades() {
        List<UpgradeConfigForType> upgrades = new ArrayList<>();
        addUpgrade(upgrades, "minecraft:attack_damage", AttributeModifier.Operation.ADD_VALUE);
        return upgrades;
    }

    /**
     * Shorthand that uses FLAT_ADDITION, which is 0, as the fallback per level.
     */
    public static void addUpgrade(List<UpgradeConfigForType> upgrades, String attribute,
                                  AttributeModifier.Operation operation) {
        addUpgrade(upgrades, attribute, operation, FLAT_ADDITION);
    }

    public static void addUpgrade(List<UpgradeConfigForType> upgrades, String attribute,
                                  AttributeModifier.Operation operation, float fallbackPerLevel) {
        // Only the attribute, operation and fallback vary between upgrades. The flat and
        // percentage values are the class constants, so changing them affects every default type.
        upgrades.add(new UpgradeConfigForType(attribute, operation, FLAT_ADDITION, PERCENTAGE_ADDITION, fallbackPerLevel));
    }

    /**
     * Builds six type entries in a fixed order; the last one comes from IronSpells.getModConfig().
     * The arguments run type name, classNames, additionalIds, blacklistedIds, validSlots,
     * modifiers, itemTags, the same order ConfigManager's migration uses to rebuild them. Armor
     * matches by tags alone, while swords combine the AxeItem class with the swords and axes tags.
     */
    private List<TypeConfiguration> getDefaultUpgrades() {
        List<TypeConfiguration> defaultUpgrades = new ArrayList<>();
        defaultUpgrades.add(new TypeConfiguration(
            "Swords and Similar",
            List.of("net.minecraft.world.item.AxeItem"),
            List.of(),
            List.of(),
            List.of(EquipmentSlot.MAINHAND),
            getSwordlikeUpgrades(),
            List.of("minecraft:swords", "minecraft:axes")
        ));
        defaultUpgrades.add(new TypeConfiguration(
            "Armor",
            List.of(),
            List.of(),
            List.of(),
            List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET),
            getArmorUpgrades(),
            ARMOR_TAGS
        ));
        defaultUpgrades.add(new TypeConfiguration(
            "Shields",
            List.of("net.minecraft.world.item.ShieldItem"),
            List.of(),
            List.of(),
            List.of(EquipmentSlot.OFFHAND),
            getArmorUpgrades(),
            List.of()
        ));
        defaultUpgrades.add(new TypeConfiguration(
            "Bows, Crossbows, and Similar",
            List.of("net.minecraft.world.item.BowItem", "net.minecraft.world.item.CrossbowItem"),
            List.of(),
            List.of(),
            List.of(EquipmentSlot.MAINHAND),
            getBowlikeUpgrades(),
            List.of()
        ));
        defaultUpgrades.add(new TypeConfiguration(
            "Tridents and Similar",
            List.of("net.minecraft.world.item.TridentItem"),
            List.of(),
            List.of(),
            List.of(EquipmentSlot.MAINHAND),
            getTridentlikeUpgrades(),
            List.of()
        ));
        defaultUpgrades.add(IronSpells.getModConfig());
        return defaultUpgrades;
    }

    /**
     * Built per instance, so each new Config, including one made by Gson, starts from a fresh
     * default table. A loaded upgrades array then replaces that table whole.
     */
    public List<TypeConfiguration> upgrades = getDefaultUpgrades();

    /**
     * Regexes must match the whole path, hence the .* wrappers. For example, entities/zombie does
     * not match entities/zombie_villager, and a path such as chests/simple_dungeon matches both
     * .*dungeon.* and .*chest.*. A modId of * accepts any namespace.
     */
    public List<DynamicLootEntry> lootEntries = List.of(
        // Common mobs
        new DynamicLootEntry("minecraft", "entities/zombie", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/skeleton", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/spider", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/creeper", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/enderman", 5, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/witch", 5, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/phantom", 25, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/pillager", 4, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/evoker", 4, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/vindicator", 4, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/illager", 4, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/stray", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/husk", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/zombie_villager", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/piglin", 5, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/piglin_brute", 10, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/hoglin", 10, mobLootChances),
        // Epic mobs
        new DynamicLootEntry("minecraft", "entities/ender_dragon", 100, epicLootChances),
        new DynamicLootEntry("minecraft", "entities/wither", 100, epicLootChances),
        new DynamicLootEntry("minecraft", "entities/endermite", 1, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/ghast", 10, rareLootChances),
        new DynamicLootEntry("minecraft", "entities/blaze", 3, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/magma_cube", 1, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/slime", 1, mobLootChances),
        new DynamicLootEntry("minecraft", "entities/strider", 1, mobLootChances),
        // Loot chests
        new DynamicLootEntry("minecraft", ".*village.*", 10, commonLootChances),
        new DynamicLootEntry("*", ".*end.*", 100, epicLootChances),
        new DynamicLootEntry("*", ".*dungeon.*", 80, rareLootChances),
        new DynamicLootEntry("*", ".*bastion.*", 80, rareLootChances),
        new DynamicLootEntry("*", ".*fortress.*", 80, rareLootChances),
        new DynamicLootEntry("*", ".*treasure.*", 100, epicLootChances),
        new DynamicLootEntry("*", ".*chest.*", 20, commonLootChances)
    );

    // Gaussian ("bell curve") dynamic loot entries. The roll picks a power level
    // directly in the target range, with values concentrated at the midpoint
    // through a normal (Gaussian) distribution.
    // Ranges: Dungeon 2-5, Bastion 3-6, Village 1-3, End 4-8.
    public List<DynamicGaussianLootEntry> enhanceLootPowers = List.of(
        new DynamicGaussianLootEntry("minecraft", ".*village.*", 10, 1, 3),
        new DynamicGaussianLootEntry("*", ".*end.*", 100, 4, 8),
        new DynamicGaussianLootEntry("*", ".*dungeon.*", 80, 2, 5),
        new DynamicGaussianLootEntry("*", ".*bastion.*", 80, 3, 6),
        new DynamicGaussianLootEntry("*", ".*fortress.*", 80, 2, 5),
        new DynamicGaussianLootEntry("*", ".*treasure.*", 100, 4, 8),
        new DynamicGaussianLootEntry("*", ".*chest.*", 20, 1, 3)
    );

    /**
     * The path must match the regex in full. The pattern is compiled and cached even when the
     * namespace check fails. A null regex throws, because ConcurrentHashMap rejects null keys, and
     * an invalid regex throws PatternSyntaxException without being cached. Example:
     * minecraft:entities/zombie checked against modId minecraft and regex entities/zombie gives
     * true.
     */
    private static boolean matchesLootTable(String modId, String regex, Identifier id) {
        Pattern pattern = PATTERN_CACHE.computeIfAbsent(regex, Pattern::compile);
        var matchesModId = Objects.equals(modId, "*") || Objects.equals(modId, id.getNamespace());
        var matchesRegex = pattern.matcher(id.getPath()).matches();
        return matchesModId && matchesRegex;
    }
    /**
     * Field names become the JSON keys and must match the COMMENTS keys for their notes to appear
     * in the saved file.
     */
    public float baseUpgradeChance = 1.0f;
    public boolean enableAbsoluteProtectionRune = false;
    public int maxItemLevel = 24;
    public int maxCatalystLevels = 3;
    public int maxMaterialLevels = 3;
    public int announcerStartLevel = 10;
    public float fortunaLuckSuccessMultiplier = 1.0f;
    /**
     * Positional defaults: skill smithing, baseXP 25, perFactorXp 25, currentPowerFactorBase 1.25,
     * diffInPowerFactorBase 1.1.
     */
    public PmmoConfig successPmmoConfig = new PmmoConfig("smithing", 25.0f, 25.0f, 1.25f, 1.1f);
    /**
     * Defaults to PERCENTAGE_ADDITION, 0.05, the same percentage value each default upgrade
     * receives.
     */
    public float arrowDamagePerLevel = PERCENTAGE_ADDITION;

    /**
     * Components are boxed Float, so a value read from the file can be null rather than zero.
     */
    public record PmmoConfig(String skillName, Float baseXP, Float perFactorXp, Float currentPowerFactorBase, Float diffInPowerFactorBase) {}
}
