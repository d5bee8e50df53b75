// Stand-in for the host (Minecraft/NeoForge): the byte buffer payload codecs are given (the host adds registry access).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
