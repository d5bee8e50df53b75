// Stand-in for the host (Minecraft/NeoForge): the client's connection; sends packets to the (integrated) server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final Player serverPlayer;

    /** Stand-in: the connection of one client to its server, where serverPlayer is its player. */
    public ClientPacketListener(Player serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(Packet<?> packet) {
        if (!(packet instanceof ServerboundCustomPayloadPacket custom)) {
            throw new UnsupportedOperationException("The stand-in carries only custom payload packets: " + packet);
        }
        NetworkRegistry.handleServerbound(custom.payload(), serverPlayer);
    }
}
