/*
 * Registers PurgeCrystalPayload as a client-to-server play payload, with its stream codec and
 * server handler, under registrar version "1". It also gives client code a helper that sends any
 * custom payload over the current connection.
 */
package com.calvenia.craftlings.network;

import com.calvenia.craftlings.network.payloads.PurgeCrystalPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class CraftlingsNetworking {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                PurgeCrystalPayload.TYPE,
                PurgeCrystalPayload.STREAM_CODEC,
                ServerPayloadHandler::handlePurgeCrystal
        );
    }

    /**
     * Wraps the payload in a vanilla serverbound packet and sends it on the client's own
     * connection, so it is only usable on the client while connected to a world.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        Packet<?> packet = payload.toVanillaServerbound();
        Minecraft.getInstance().getConnection().send(packet);
    }
}
