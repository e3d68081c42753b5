/*
 * Defines a server-to-client packet that reports whether an upgrade attempt succeeded, encoded as
 * a single boolean. On the client, handle refreshes the open upgrade table's output slot and
 * starts the success or failure animation. If the player no longer has that menu open, the
 * response is ignored.
 */
package com.talvatia.fortunas_anvil.networking;

import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;
import com.talvatia.fortunas_anvil.object.RunningAnimation;
import com.talvatia.fortunas_anvil.registry.Registry;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record S2CUpgradeResponse(boolean success) implements CustomPacketPayload {
    public static final Type<S2CUpgradeResponse> TYPE = new Type<>(Registry.id("upgrade_response"));
    /**
     * Maps the boolean codec onto the record through its constructor and accessor, then casts it
     * to the registry-aware buffer type that the payload API expects.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CUpgradeResponse> STREAM_CODEC = ByteBufCodecs.BOOL.map(S2CUpgradeResponse::new, S2CUpgradeResponse::success).cast();

    @Override
    public Type<S2CUpgradeResponse> type() {
        return TYPE;
    }

    public static void handle(S2CUpgradeResponse data, NetworkManager.PacketContext context) {
        // Queued to the client thread so the menu and its animation state are changed there.
        context.queue(() -> {
            AbstractContainerMenu menu = context.getPlayer().containerMenu;
            if(menu instanceof UpgradesTableMenu upgradesMenu) {
                upgradesMenu.updateOutputSlot();
                if(data.success) {
                    upgradesMenu.triggerAnimation(RunningAnimation.SUCCESS);
                } else {
                    upgradesMenu.triggerAnimation(RunningAnimation.FAILURE);
                }
            }
        });
    }
}
