/*
 * Declares the mod's creative tab through a deferred register, with the anvil block item as its
 * icon. bootstrap submits the register to the game.
 */
package com.talvatia.fortunas_anvil.registry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeTabs {
    /**
     * The register is created under the fortunas_anvil namespace, so the tab id is
     * fortunas_anvil:fortunas_anvil.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create("fortunas_anvil", Registries.CREATIVE_MODE_TAB);

    public static final RegistrySupplier<CreativeModeTab> MOD_TAB =
            CREATIVE_MODE_TABS.register("fortunas_anvil", () ->
                    CreativeTabRegistry.create(Component.translatable("item_group.fortunas_anvil.fortunas_anvil"), () ->
                            new ItemStack(Registry.UPGRADES_TABLE_ITEM.get())));

    public static void bootstrap() {
        CREATIVE_MODE_TABS.register();
    }
}
