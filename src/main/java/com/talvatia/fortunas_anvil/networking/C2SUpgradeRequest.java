/*
 * Defines a client-to-server packet with no contents that asks the server to run one upgrade
 * attempt in the player's open upgrade table menu. The unit codec writes no bytes and always
 * decodes to the same empty instance. handle passes the menu's input, protection, catalyst,
 * material and output slots to Upgrader.upgradeItem and answers with an S2CUpgradeResponse
 * carrying the boolean result.
 */
package com.talvatia.fortunas_anvil.networking;

import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;
import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record C2SUpgradeRequest() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SUpgradeRequest> TYPE = new CustomPacketPayload.Type<>(Registry.id("upgrade_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SUpgradeRequest> STREAM_CODEC = StreamCodec.unit(new C2SUpgradeRequest());

    @Override
    public CustomPacketPayload.Type<C2SUpgradeRequest> type() {
        return TYPE;
    }

    public static void handle(C2SUpgradeRequest data, NetworkManager.PacketContext context) {
        // The work is queued to the game thread so slot and inventory changes happen there rather
        // than on the network thread.
        context.queue(() -> {
            ServerPlayer player = (ServerPlayer) context.getPlayer();
            AbstractContainerMenu menu = player.containerMenu;
            // If the player has closed the table or opened another menu, the request is dropped
            // and no response is sent.
            if(menu instanceof UpgradesTableMenu upgradesMenu) {
                boolean result = Upgrader.upgradeItem(player, upgradesMenu.inputSlot, upgradesMenu.protectionSlot, upgradesMenu.catalystSlot, upgradesMenu.materialSlot, upgradesMenu.outputSlot);
                NetworkManager.sendToPlayer(player, new S2CUpgradeResponse(result));
            }
        });
    }
}
