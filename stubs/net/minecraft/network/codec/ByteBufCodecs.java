// Stand-in for Minecraft's ByteBufCodecs: the basic stream codecs (a boolean is one byte).
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override public Boolean decode(FriendlyByteBuf buf) { return buf.readBoolean(); }
        @Override public void encode(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };
}
