// Stand-in for the host (Minecraft/NeoForge): the client side of a game connection (packet target type).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
