// Stand-in for the host (Minecraft/NeoForge): the packet that tells clients an entity appeared.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final Entity entity;

    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity) {
        this.entity = entity;
    }

    /** Stand-in: the entity this packet announces. */
    public Entity getEntity() {
        return entity;
    }
}
