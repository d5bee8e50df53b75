// Stand-in for the host (Minecraft/NeoForge): the server side of a connection (packet target type).
package net.minecraft.network.protocol.common;

public interface ServerCommonPacketListener {
}
