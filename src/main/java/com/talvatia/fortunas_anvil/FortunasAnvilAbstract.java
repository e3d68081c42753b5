/*
 * Common entry point: constructing it records the singleton, loads the config, and runs the
 * registry, tag, creative tab, event and networking bootstraps in that order. It also re-reads the
 * config each time a server starts.
 */
package com.talvatia.fortunas_anvil;

import com.talvatia.fortunas_anvil.event.Events;
import com.talvatia.fortunas_anvil.networking.ModNetworking;
import com.talvatia.fortunas_anvil.registry.CreativeTabs;
import com.talvatia.fortunas_anvil.registry.Registry;
import com.talvatia.fortunas_anvil.registry.Tags;

import dev.architectury.event.events.common.LifecycleEvent;

public class FortunasAnvilAbstract {
    public static final String MOD_ID = "fortunas_anvil";

    /**
     * Null until the constructor runs; getInstance returns it as is.
     */
    private static FortunasAnvilAbstract INSTANCE;

    public FortunasAnvilAbstract() {
        INSTANCE = this;

        ConfigManager.load();

        Registry.bootstrap();
        Tags.bootstrap();
        CreativeTabs.bootstrap();
        Events.bootstrap();
        ModNetworking.bootstrap();

        LifecycleEvent.SERVER_STARTED.register((server) -> onDatapackReloadStart());
    }

    public static void onDatapackReloadStart() {
        ConfigManager.load();
    }

    public static FortunasAnvilAbstract getInstance() {
        return INSTANCE;
    }
}
