/*
 * Defines a thrown freeze flask that carries its thrower's team in synced entity data, along with
 * an item reference. In flight, each client tick adds snowflake particles, and after 100 ticks it
 * is discarded on both sides. On its first entity or block hit, handleImpact turns off the AI of
 * every TerritorialMob in a box grown 7.5 on each side and writes FrozenTicks to each mob's
 * persistent data. It then spawns a FreezeParticleEntity, plays a glass-break sound and removes
 * itself.
 */
package com.calvenia.craftlings.entity.projectile;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.projectile.particle.FreezeParticleEntity;
import com.calvenia.craftlings.particle.CraftlingsParticles;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

public class FreezePotionProjectile extends ThrowableProjectile {

    /**
     * Stores the team as its enum ordinal so it can sync as an int; getPotionTeam turns it back by
     * indexing values().
     */
    private static final EntityDataAccessor<Integer> TEAM_ID = SynchedEntityData.defineId(FreezePotionProjectile.class, EntityDataSerializers.INT);
    /**
     * Never null: the throwing constructor swaps a null argument for AIR, and the entity-type
     * constructor keeps this default.
     */
    private Item potionItem = Items.AIR;

    public FreezePotionProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    public FreezePotionProjectile(Level level, LivingEntity shooter, TerritorialMob.CraftlingsTeam team, Item potionItem) {
        // Starts 0.1 below the shooter's eye level, at the shooter's X and Z.
        super(CraftlingsEntities.FREEZE_POTION_PROJECTILE.get(), shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        this.setOwner(shooter);
        this.setPotionTeam(team);
        this.potionItem = potionItem != null ? potionItem : Items.AIR;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        // A new flask starts on NONE until the throwing constructor calls setPotionTeam.
        builder.define(TEAM_ID, TerritorialMob.CraftlingsTeam.NONE.ordinal());
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) {
            // Five snowflakes per client tick, each placed within 0.2 of the centre on every axis
            // and drifting at up to 0.1 per tick on each axis.
            for (int i = 0; i < 5; i++) {
                this.level().addParticle(
                        CraftlingsParticles.SNOWFLAKE.get(),
                        this.getX() + (this.random.nextDouble() - 0.5) * 0.4,
                        this.getY() + (this.random.nextDouble() - 0.5) * 0.4,
                        this.getZ() + (this.random.nextDouble() - 0.5) * 0.4,
                        (this.random.nextDouble() - 0.5) * 0.2,
                        (this.random.nextDouble() - 0.5) * 0.2,
                        (this.random.nextDouble() - 0.5) * 0.2
                );

            }
        }
        // Runs on both sides, so a flask that hits nothing is gone after 100 ticks, 5 s at 20 tps.
        if (this.tickCount > 100) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(@NotNull EntityHitResult hit) {
        super.onHitEntity(hit);
        // super runs first for the vanilla hit handling, then handleImpact removes the projectile;
        // block hits follow the same order.
        handleImpact();
    }

    @Override
    protected void onHitBlock(@NotNull BlockHitResult hit) {
        super.onHitBlock(hit);
        handleImpact();
    }

    private void freezeMobsInArea() {
        // Selection goes only by class, not by the stored team, so every TerritorialMob in the box
        // is frozen, including the thrower's own side.
        List<TerritorialMob> mobs = this.level().getEntitiesOfClass(TerritorialMob.class, this.getBoundingBox().inflate(7.5));
        for (TerritorialMob mob : mobs) {
            mob.setNoAi(true);
            // Each freeze sets the timer to 200 rather than adding to it, so a second flask
            // restarts a frozen mob's count and clears FrozenParticleSpawned again.
            mob.getPersistentData().putInt("FrozenTicks", 200);
            mob.getPersistentData().remove("FrozenParticleSpawned");
        }
    }

    private void handleImpact() {
        if (!this.level().isClientSide) {
            freezeMobsInArea();
            FreezeParticleEntity effect = new FreezeParticleEntity(CraftlingsEntities.FREEZE_POTION_PARTICLE.get(), this.level());
            effect.setPos(this.getX(), this.getY(), this.getZ());
            this.level().addFreshEntity(effect);

            this.level().playSound(null, this.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 1.5F, 1.0F);
        }
        // Removal happens on both sides; only the freeze, the effect entity and the sound are
        // server-only.
        this.remove(Entity.RemovalReason.DISCARDED);
    }

    @Override
    public boolean displayFireAnimation() {
        return false;
    }

    public TerritorialMob.CraftlingsTeam getPotionTeam() {
        int ordinal = this.entityData.get(TEAM_ID);
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        return TerritorialMob.CraftlingsTeam.values()[ordinal];
    }

    public void setPotionTeam(TerritorialMob.CraftlingsTeam team) {
        this.entityData.set(TEAM_ID, team.ordinal());
    }
}
