// Stand-in for the host (Minecraft/NeoForge): the registered payloads; carries a client-sent payload to its server handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<ResourceLocation, Entry<?>> SERVERBOUND = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void registerServerbound(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Entry<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    /** Stand-in: ids of the payloads a client may send to the server. */
    public static Set<ResourceLocation> serverboundIds() {
        return Collections.unmodifiableSet(SERVERBOUND.keySet());
    }

    /** Stand-in for the connection: encodes the payload, decodes it on the "server" and runs its handler. */
    @SuppressWarnings("unchecked")
    public static void handleServerbound(CustomPacketPayload payload, Player serverPlayer) {
        Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) SERVERBOUND.get(payload.type().id());
        if (entry == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " was sent but is not registered");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        CustomPacketPayload received = entry.codec().decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        // Runs the handler at once, in-process, with a context that gives only the player;
        // NeoForge sends the payload over a connection, and its context also offers enqueueWork
        // and reply.
        entry.handler().handle(received, (IPayloadContext) () -> serverPlayer);
    }
}
