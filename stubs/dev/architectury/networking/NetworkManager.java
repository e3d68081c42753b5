// Stand-in for Architectury's NetworkManager: one integrated game, where each payload is encoded, decoded and handed to its receiver in-process.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private record Channel(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, NetworkReceiver<?> receiver) {}

    private static final Map<Side, Map<Identifier, Channel>> CHANNELS = new EnumMap<>(Side.class);

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    public static synchronized <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CHANNELS.computeIfAbsent(side, s -> new HashMap<>()).put(type.id(), new Channel(codec, receiver));
    }

    public static synchronized <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CHANNELS.computeIfAbsent(Side.S2C, s -> new HashMap<>()).putIfAbsent(type.id(), new Channel(codec, null));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(Side.S2C, payload, player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Player player = Minecraft.getInstance().player;
        if (player == null) throw new IllegalStateException("No client player to send " + payload.type().id() + " from");
        deliver(Side.C2S, payload, player);
    }

    /**
     * Unlike Architectury, nothing crosses a connection here: the payload is encoded and decoded
     * in-process, and the receiver runs synchronously on the sending thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Side side, CustomPacketPayload payload, Player player) {
        Identifier id = payload.type().id();
        Channel channel;
        synchronized (NetworkManager.class) {
            channel = CHANNELS.getOrDefault(side, Map.of()).get(id);
        }
        if (channel == null) throw new IllegalStateException("No " + side + " codec registered for payload " + id);
        if (channel.receiver() == null) throw new IllegalStateException("No " + side + " receiver registered for payload " + id);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        StreamCodec codec = channel.codec();
        codec.encode(buf, payload);
        Object decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        PacketContext context = new PacketContext() {
            @Override public Player getPlayer() { return player; }

            // This runs the task at once on the calling thread, whereas Architectury schedules it
            // on the game thread.
            @Override public void queue(Runnable task) { task.run(); }
        };
        ((NetworkReceiver) channel.receiver()).receive(decoded, context);
    }
}
