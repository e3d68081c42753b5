/*
 * Registers the upgrade request and response packets with Architectury networking, and must run
 * during startup before either packet is sent or received. The request receiver is registered on
 * every side.
 */
package com.talvatia.fortunas_anvil.networking;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

public class ModNetworking {
    public static void bootstrap() {
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                C2SUpgradeRequest.TYPE,
                C2SUpgradeRequest.STREAM_CODEC,
                (data, context)-> C2SUpgradeRequest.handle(data, context)
        );

        // Only a client handles the response, so a dedicated server registers just the response's
        // type and codec, which is enough to encode and send it.
        if(Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(
                    NetworkManager.Side.S2C,
                    S2CUpgradeResponse.TYPE,
                    S2CUpgradeResponse.STREAM_CODEC,
                    (data, context) -> S2CUpgradeResponse.handle(data, context)
            );
        } else {
            NetworkManager.registerS2CPayloadType(
                    S2CUpgradeResponse.TYPE,
                    S2CUpgradeResponse.STREAM_CODEC
            );
        }
    }
}
