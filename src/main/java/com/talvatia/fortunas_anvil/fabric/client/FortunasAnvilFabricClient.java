/*
 * Fabric client entry point; it hands all client setup to the shared ClientInit.init.
 */
package com.talvatia.fortunas_anvil.fabric.client;

import com.talvatia.fortunas_anvil.client.ClientInit;

import net.fabricmc.api.ClientModInitializer;

public final class FortunasAnvilFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientInit.init();
    }
}
