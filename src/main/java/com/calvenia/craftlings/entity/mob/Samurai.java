/*
 * Defines a heavy melee territorial mob whose every fifth landed hit releases a shockwave. Stats,
 * goal order, registry lookups and damage handling follow the same pattern as the other
 * territorial mobs: a player-caused hit kills instantly, and other hostile living attackers
 * trigger alertAllies before normal damage. doHurtTarget counts landed hits in hitCount. On the
 * fifth it calls triggerShockwave and resets the count. The shockwave damages and throws back
 * every attackable entity near the mob, then plays a sound and shows particles.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;

import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public class Samurai extends TerritorialMob {
    /**
     * Counts landed hits since the last shockwave. It stays between 0 and 4 between calls.
     */
    private int hitCount = 0;

    public Samurai(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 72.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 21D);
    }

    @Override
    protected void registerGoals() {
        this.registerSharedGoals();
        // 1.23 speeds up the chase: 0.22 × 1.23 ≈ 0.27.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.23D, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Samurai.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Samurai.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Samurai.class);
    }

    @Override
    public Block getRedTeamLand() {
        return CraftlingsBlocks.RED_TEAM_LAND.get();
    }

    @Override
    public Block getBlueTeamLand() {
        return CraftlingsBlocks.BLUE_TEAM_LAND.get();
    }

    // Alert all nearby allies when this mob is hurt
    @Override
    protected void actuallyHurt(@NotNull ServerLevel level, @NotNull DamageSource damageSource, float amount) {
        // Player-caused hits, arrows included since getEntity is the shooter, zero the health and
        // skip super.actuallyHurt.
        if (damageSource.getEntity() instanceof Player) {
            // A player hit kills instantly
            setHealth(0.0F);          // set health directly
            die(damageSource);        // force normal death
        } else {
            if (damageSource.getEntity() instanceof LivingEntity attacker) {
                // isInstance accepts subclasses. If the set is empty, or there is no living cause,
                // only the damage below applies.
                if (this.getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                    this.alertAllies(attacker);
                }
            }

            super.actuallyHurt(level, damageSource, amount);
        }
    }
    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource pDamageSource) {
        // A null return means the framework plays no hurt sound, leaving this strong-attack sound
        // as the only one.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }

    // ========================================================================================== //
    // ================================= UNIQUE ABILITY CODE ==================================== //
    // ========================================================================================== //

    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, Entity target) {
        // Only hits the base call reports as landed advance the counter, so misses and blocked
        // hits leave it unchanged.
        boolean hit = super.doHurtTarget(serverLevel, target);
        if (hit) {
            hitCount++;
            // every 5th hit triggers a shockwave
            if (hitCount >= 5) {
                // The fifth hit's own damage is already dealt when the shockwave fires. Resetting
                // afterwards makes the sixth hit count as 1 of the next cycle.
                triggerShockwave();
                hitCount = 0;
            }
        }
        return hit;
    }

    /**
     * doHurtTarget is handed a ServerLevel, so this runs server-side, where the cast to
     * ServerLevel for the particles holds. The sound is played with no excluded player, so every
     * nearby player hears it.
     */
    private void triggerShockwave() {
        double radius = 4.0D; // shockwave radius
        // inflate grows the box by 4 on every side, vertically too, so the reach is measured from
        // the mob's edges, not its centre.
        AABB area = getBoundingBox().inflate(radius);

        // Find nearby living entities this mob can attack (not self)
        List<LivingEntity> targets = level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != this && canAttack(e)
        );

        // The filter excludes only this mob and whatever canAttack rejects, so the melee target
        // that was just hit is included as well.
        for (LivingEntity entity : targets) {
            // A flat 4 damage, independent of the 21 attack damage attribute.
            entity.hurt(damageSources().mobAttack(this), 4.0F);

            // push them away slightly
            double dx = entity.getX() - this.getX();
            double dz = entity.getZ() - this.getZ();
            // The 0.1 floor prevents division by zero when an entity stands directly above or
            // below the mob.
            double dist = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));
            // This replaces the entity's motion with a 0.5 horizontal push away from the mob and a
            // 0.4 upward push. For example, dx 3 and dz 4 give a dist of 5 and a motion of (0.3,
            // 0.4, 0.4).
            entity.setDeltaMovement(dx / dist * 0.5D, 0.4D, dz / dist * 0.5D); // small upward boost
        }

        // Visual & sound effect
        level().playSound(null, this.blockPosition(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 1.0F, 0.5F);

        // Explosion particles around the mob
        ((ServerLevel) level()).sendParticles(
                ParticleTypes.EXPLOSION,
                getX(), getY(), getZ(),
                10, 0.5D, 0.1D, 0.5D, 0.1D
        );
    }
}
