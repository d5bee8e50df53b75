package com.calvenia.craftlings.network.payloads;

import com.calvenia.craftlings.Craftlings;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Sent by the client when a Purge Crystal is used: where it was used and the radius to purge.
 * The server handler re-checks the radius and purges around the sending player.
 */
public record PurgeCrystalPayload(double x, double y, double z, double radius) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PurgeCrystalPayload> TYPE =
            new CustomPacketPayload.Type<>(Craftlings.id("purge_crystal"));

    // Writes and reads the four doubles in the same order: x, y, z, radius.
    public static final StreamCodec<FriendlyByteBuf, PurgeCrystalPayload> STREAM_CODEC =
            StreamCodec.ofMember(PurgeCrystalPayload::write, PurgeCrystalPayload::new);

    private PurgeCrystalPayload(FriendlyByteBuf buf) {
        this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(radius);
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
