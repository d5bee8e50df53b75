// Stand-in for the host (Minecraft/NeoForge): a network packet for a listener type.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
