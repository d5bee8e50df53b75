/*
 * Throwable projectile that, on hitting a block or entity, moves every TerritorialMob near the
 * impact onto the team it carries, then spawns a ring effect entity and plays a sound. The team is
 * kept in synched entity data so that clients can pick the trail colour in tick. The area change,
 * effect spawn and sound run only on the server, while removal happens on both sides. A projectile
 * that hits nothing is discarded after 100 ticks.
 */
package com.calvenia.craftlings.entity.projectile;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.projectile.particle.TeamPotionParticleEntity;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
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

public class TeamPotionProjectile extends ThrowableProjectile {
    /**
     * The team is stored as its enum ordinal; getSigilTeam and setSigilTeam convert in both
     * directions.
     */
    private static final EntityDataAccessor<Integer> TEAM_ID =
            SynchedEntityData.defineId(TeamPotionProjectile.class, EntityDataSerializers.INT);

    private Item sigilItem = Items.AIR;

    private static final ParticleOptions RED_PARTICLE = ParticleTypes.FLAME;
    private static final ParticleOptions BLUE_PARTICLE = ParticleTypes.SCULK_CHARGE_POP;

    public TeamPotionProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    public TeamPotionProjectile(Level level, LivingEntity shooter, TerritorialMob.CraftlingsTeam team, Item sigilItem) {
        // Starts just below the shooter's eye height; the synched team entry already exists here
        // because defineSynchedData runs during the Entity constructor.
        super(CraftlingsEntities.TEAM_POTION_PROJECTILE.get(), shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        this.setOwner(shooter);
        this.setSigilTeam(team);
        this.sigilItem = sigilItem != null ? sigilItem : Items.AIR;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Gives entities made with the two-argument constructor the ordinal of NONE until a team
        // is set.
        builder.define(TEAM_ID, TerritorialMob.CraftlingsTeam.NONE.ordinal());
    }

    @Override
    public void tick() {
        super.tick();

        if (level().isClientSide) {
            // Only RED gets flames; BLUE and NONE both fall through to the sculk particle.
            ParticleOptions trailParticle = this.getSigilTeam() == TerritorialMob.CraftlingsTeam.RED
                    ? RED_PARTICLE
                    : BLUE_PARTICLE;

            // Five particles per client tick, each offset up to 0.2 blocks and moving up to 0.1
            // blocks per tick on each axis.
            for (int i = 0; i < 5; i++) {
                level().addParticle(
                        trailParticle,
                        getX() + (random.nextDouble() - 0.5) * 0.4,
                        getY() + (random.nextDouble() - 0.5) * 0.4,
                        getZ() + (random.nextDouble() - 0.5) * 0.4,
                        (random.nextDouble() - 0.5) * 0.2,
                        (random.nextDouble() - 0.5) * 0.2,
                        (random.nextDouble() - 0.5) * 0.2
                );
            }
        }

        // A projectile still flying on its 101st tick is discarded without any impact effect.
        if (tickCount > 100) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(@NotNull EntityHitResult hit) {
        super.onHitEntity(hit);
        handleImpact();
    }

    @Override
    protected void onHitBlock(@NotNull BlockHitResult hit) {
        super.onHitBlock(hit);
        handleImpact();
    }

    private void applyTeamChangeInArea() {
        List<TerritorialMob> mobs = level().getEntitiesOfClass(
                TerritorialMob.class,
                this.getBoundingBox().inflate(5.0D)
        );

        for (TerritorialMob mob : mobs) {
            mob.setCraftlingsTeam(this.getSigilTeam());
        }
    }

    private void handleImpact() {
        // Runs only on the server so the team changes, effect entity and sound happen once;
        // addFreshEntity sends the effect entity to clients.
        if (!level().isClientSide) {
            applyTeamChangeInArea();

            TeamPotionParticleEntity effect = new TeamPotionParticleEntity(CraftlingsEntities.TEAM_POTION_PARTICLE.get(), level());
            effect.setPos(getX(), getY(), getZ());
            level().addFreshEntity(effect);

            level().playSound(null, blockPosition(),
                    SoundEvents.ENCHANTMENT_TABLE_USE,
                    SoundSource.PLAYERS, 1.5F, 1.0F);
        }

        // Runs on both sides so the client copy also stops at once instead of flying on.
        this.remove(Entity.RemovalReason.DISCARDED);
    }

    @Override
    public boolean displayFireAnimation() {
        return false;
    }


    public TerritorialMob.CraftlingsTeam getSigilTeam() {
        int ordinal = this.entityData.get(TEAM_ID);
        return TerritorialMob.CraftlingsTeam.values()[ordinal];
    }

    public void setSigilTeam(TerritorialMob.CraftlingsTeam team) {
        // team must be non-null, since its ordinal is read directly.
        this.entityData.set(TEAM_ID, team.ordinal());
    }
}
