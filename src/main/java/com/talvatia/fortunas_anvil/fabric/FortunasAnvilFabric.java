package com.talvatia.fortunas_anvil.fabric;

import com.talvatia.fortunas_anvil.FortunasAnvilAbstract;
import com.talvatia.fortunas_anvil.registry.Registry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

public final class FortunasAnvilFabric implements ModInitializer {

    public static FortunasAnvilAbstract abs;

    @Override
    public void onInitialize() {
        abs = new FortunasAnvilAbstract();
        // Player attributes are fixed at registration, so the luck attribute must be added here or
        // player.getAttribute for it returns null, which playersHaveFortunasLuck checks.
        FabricDefaultAttributeRegistry.register(EntityTypes.PLAYER, Player.createAttributes().add(Registry.FORTUNAS_LUCK.asHolder()));
    }
}
