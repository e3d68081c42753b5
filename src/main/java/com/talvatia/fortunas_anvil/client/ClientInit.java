/*
 * Client startup: binds the upgrades table menu type to its screen and installs the tooltip
 * listener.
 */
package com.talvatia.fortunas_anvil.client;

import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.registry.client.gui.MenuScreenRegistry;

public class ClientInit {
    public static void init() {
        MenuScreenRegistry.registerScreenFactory(Registry.UPGRADES_TABLE_MENU_TYPE, UpgradesTableScreen::new);
        ClientEvents.bootstrap();
    }
}
