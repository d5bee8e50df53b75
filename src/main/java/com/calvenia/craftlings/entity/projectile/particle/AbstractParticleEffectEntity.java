/*
 * Base for invisible, unhittable, non-colliding entities that exist only to emit particles for a
 * fixed number of ticks. The server spawns the entity, and getAddEntityPacket gives clients their
 * own copy. tick calls the subclass's spawnParticles only on the client, while both sides count
 * lifeTicks down and each removes its own copy.
 */
package com.calvenia.craftlings.entity.projectile.particle;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractParticleEffectEntity extends Entity {
    /**
     * Remaining ticks, set by the subclass through the constructor and not written to save data.
     */
    protected int lifeTicks;

    public AbstractParticleEffectEntity(EntityType<? extends AbstractParticleEffectEntity> type, Level level, int lifeTicks) {
        super(type, level);
        this.noPhysics = true;
        this.setInvulnerable(true);
        this.lifeTicks = lifeTicks;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }

    @Override
    public void tick() {
        super.tick();

        if (level().isClientSide) {
            spawnParticles();
        }

        // Pre-decrement: with lifeTicks at 100 the entity is removed on its 100th tick; a starting
        // value of 0 or less removes it on the first tick.
        if (--lifeTicks <= 0) {
            this.remove(Entity.RemovalReason.DISCARDED);
        }
    }

    protected abstract void spawnParticles();

    @Override public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float amount) { return false; }
    @Override public boolean isPickable() { return false; }
    @Override public boolean isInvisible() { return true; }
    @Override public boolean shouldRender(double x, double y, double z) { return false; }

    @Override protected void readAdditionalSaveData(ValueInput input) { }
    @Override protected void addAdditionalSaveData(ValueOutput output) { }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }
}
