/*
 * Declares the mod's block, block item, menu type, luck attribute and items through deferred
 * registers, then submits every register in bootstrap. The static fields queue fixed entries as
 * soon as the class loads. bootstrap then adds the material and catalyst tiers, whose counts come
 * from Config and are capped at the ten rarity names, plus an optional absolute protection rune.
 * Config.INSTANCE must be loaded before bootstrap runs, and every entry has to be queued before
 * the register calls at its end.
 */
package com.talvatia.fortunas_anvil.registry;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.block.UpgradesTableBlock;
import com.talvatia.fortunas_anvil.item.CatalystItem;
import com.talvatia.fortunas_anvil.item.FailsafeItem;
import com.talvatia.fortunas_anvil.item.UpgradeMaterialItem;
import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public class Registry {
    /**
     * The menu type is built eagerly and kept in a plain field, so the menu registry supplier
     * below returns this same instance.
     */
    public static final MenuType<UpgradesTableMenu> UPGRADES_TABLE_MENU_TYPE = new MenuType<>(UpgradesTableMenu::new, FeatureFlags.VANILLA_SET);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create("fortunas_anvil", Registries.BLOCK);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("fortunas_anvil", Registries.ITEM);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create("fortunas_anvil", Registries.MENU);
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create("fortunas_anvil", Registries.ATTRIBUTE);

    /**
     * setId gives the block properties the same key that the block is registered under.
     */
    public static final RegistrySupplier<Block> FORTUNAS_ANVIL = BLOCKS.register(id("fortunas_anvil"), () ->
            new UpgradesTableBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id("fortunas_anvil")))
                    .mapColor(MapColor.RAW_IRON)
                    .noOcclusion()
                    .instrument(NoteBlockInstrument.BASS)
                    .strength(2.5F)
                    .sound(SoundType.DEEPSLATE)
                    .ignitedByLava()
            )
    );
    /**
     * FORTUNAS_ANVIL.get() runs inside the item supplier, so the block must already exist when
     * that supplier is evaluated.
     */
    public static final RegistrySupplier<Item> UPGRADES_TABLE_ITEM = ITEMS.register(id("fortunas_anvil"), () -> new BlockItem(
        FORTUNAS_ANVIL.get(),
        itemProperties("fortunas_anvil").useItemDescriptionPrefix()
    ));

    public static final RegistrySupplier<MenuType<?>> FORTUNAS_ANVIL_MENU = MENU_TYPES.register(id("fortunas_anvil_menu"), () -> UPGRADES_TABLE_MENU_TYPE);

    /**
     * The attribute ranges from 0 to 1024, defaults to 0 and is synced to clients. Its description
     * id is the full namespaced string fortunas_anvil:fortunas_luck.
     */
    public static final Attribute FORTUNAS_LUCK_ATTRIBUTE = new RangedAttribute(id("fortunas_luck").toString(), 0.0D, 0.0D, 1024.0D).setSyncable(true);
    public static final RegistrySupplier<Attribute> FORTUNAS_LUCK = ATTRIBUTES.register(id("fortunas_luck"), () -> FORTUNAS_LUCK_ATTRIBUTE);

    /**
     * The rarity names are in ascending order. A tier's index plus one is its power, and the list
     * length caps how many tiers can exist.
     */
    private static final List<String> allPossibleRarities = List.of("common", "uncommon", "rare", "epic", "legendary", "mythic", "ascended", "transcendent", "godly", "divine");
    /**
     * These tier lists stay empty until bootstrap fills them, in rarity order.
     */
    public static final List<RegistrySupplier<Item>> UPGRADE_MATERIALS = new ArrayList<>();
    public static final List<RegistrySupplier<Item>> CATALYSTS = new ArrayList<>();
    /**
     * The ordinary protection rune is always registered and is built with false, while the
     * absolute one below uses true.
     */
    public static final RegistrySupplier<Item> PROTECTION_RUNE = ITEMS.register("protection_rune", () -> new FailsafeItem(itemProperties("protection_rune"), false));

    public static void bootstrap() {
        // Config values above ten are clamped to the ten names. For example, 12 registers ten
        // materials, while 3 registers common, uncommon and rare with powers 1 to 3. A value of
        // zero or less registers none.
        int maxUpgradeMaterialLevels = Math.min(Config.INSTANCE.maxMaterialLevels, allPossibleRarities.size());
        int maxCatalystLevels = Math.min(Config.INSTANCE.maxCatalystLevels, allPossibleRarities.size());
        for(int i = 0; i < maxUpgradeMaterialLevels; i++) {
            // rarity and power are fresh locals in each pass, so each supplier lambda captures its
            // own values rather than the changing loop counter.
            String rarity = allPossibleRarities.get(i);
            int power = i + 1;
            UPGRADE_MATERIALS.add(ITEMS.register(rarity + "_material", () -> new UpgradeMaterialItem(itemProperties(rarity + "_material"), power)));
        }

        for(int i = 0; i < maxCatalystLevels; i++) {
            String rarity = allPossibleRarities.get(i);
            int power = i + 1;
            CATALYSTS.add(ITEMS.register(rarity + "_catalyst", () -> new CatalystItem(itemProperties(rarity + "_catalyst"), power)));
        }

        // The absolute rune is registered only when the config enables it, and no handle to it is
        // kept here.
        if(Config.INSTANCE.enableAbsoluteProtectionRune) ITEMS.register("absolute_protection_rune", () -> new FailsafeItem(itemProperties("absolute_protection_rune"), true));

        // These calls submit everything queued so far, including the tier entries added just
        // above.
        BLOCKS.register();
        ITEMS.register();
        MENU_TYPES.register();
        ATTRIBUTES.register();
    }

    private static Item.Properties itemProperties(String name) {
        // Each item gets an item-registry key built from its name and is placed in the mod's
        // creative tab.
        return (new Item.Properties()).setId(ResourceKey.create(Registries.ITEM, id(name))).arch$tab(CreativeTabs.MOD_TAB);
    }

    /**
     * All ids share the fortunas_anvil namespace. For example, id("upgrade_request") gives
     * fortunas_anvil:upgrade_request.
     */
    public static Identifier id(String location) {
        return Identifier.fromNamespaceAndPath("fortunas_anvil", location);
    }
}
