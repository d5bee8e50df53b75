/*
 * Defines the toughest territorial melee mob in this set: it chases, patrols its land, and on
 * every third landed blow sends out a fiery shockwave that hurts nearby attackable entities and
 * shoves them mostly sideways. Its targets and land blocks come from CraftlingLandRegistry keyed
 * by InfernalJuggernaut.class, and its team lands from CraftlingsBlocks. Player hits kill it
 * outright, and hits from registered enemies alert allies. A hit counter kept by doHurtTarget is
 * the only state this class adds and the only path into triggerShockwave.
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

public class InfernalJuggernaut extends TerritorialMob {
    /**
     * Counts landed hits since the last shockwave; it resets to 0 on reaching 3, so between calls
     * it holds 0, 1 or 2.
     */
    private int hitCount = 0;

    public InfernalJuggernaut(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 84 health and 24 attack damage are the largest values here, paired with the slowest
        // movement speed of 0.20.
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 84.0)
                .add(Attributes.MOVEMENT_SPEED, 0.20)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Priority 1 outranks the patrol at 2; 1.24 speeds up the chase, and true keeps pursuing
        // out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.24, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(InfernalJuggernaut.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(InfernalJuggernaut.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(InfernalJuggernaut.class);
    }

    @Override
    public Block getRedTeamLand() {
        return CraftlingsBlocks.RED_TEAM_LAND.get();
    }

    @Override
    public Block getBlueTeamLand() {
        return CraftlingsBlocks.BLUE_TEAM_LAND.get();
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float damage) {
        // A player hit of any size zeroes health and calls die, then returns before
        // super.actuallyHurt.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }
        // The alert needs a living attacker that matches a registered target class; other sources
        // still take normal damage below.
        if (source.getEntity() instanceof LivingEntity attacker) {
            if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                alertAllies(attacker);
            }
        }
        super.actuallyHurt(level, source, damage);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null; // silent ambient
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource source) {
        // The sound plays here directly, and null leaves the base lookup with no sound to add.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only landed attacks count. Example: two hits leave hitCount at 2, the third reaches 3,
        // fires the shockwave and resets it to 0.
        boolean hit = super.doHurtTarget(level, target);
        if (hit) {
            hitCount++;
            if (hitCount >= 3) {
                triggerShockwave();
                hitCount = 0;
            }
        }
        return hit;
    }

    private void triggerShockwave() {
        double radius = 4.0;
        // The box grows by 4 on every side, so the reach is a box rather than a radius around the
        // mob.
        AABB area = this.getBoundingBox().inflate(radius);
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, area,
                e -> e != this && this.canAttack(e));
        for (LivingEntity entity : targets) {
            // A flat 6 damage per target, regardless of this mob's 24 attack damage.
            entity.hurt(this.damageSources().mobAttack(this), 6.0F);
            double dx = entity.getX() - this.getX();
            double dz = entity.getZ() - this.getZ();
            // Flooring at 0.1 avoids dividing by zero for a target straight above or below, which
            // gets pushed only upward.
            double dist = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
            // Velocity is replaced, not added. Example: dx 3, dz 4 gives dist 5 and velocity
            // (0.54, 0.2, 0.72): a strong sideways shove with little lift.
            entity.setDeltaMovement(dx / dist * 0.9, 0.2, dz / dist * 0.9);
        }
        // Effects play once per shockwave even when no entity was caught; the ServerLevel casts
        // rely on doHurtTarget receiving a ServerLevel.
        this.level().playSound(null, this.blockPosition(), SoundEvents.LAVA_EXTINGUISH,
                SoundSource.HOSTILE, 1.0F, 0.5F);
        ((ServerLevel)this.level()).sendParticles(ParticleTypes.LAVA,
                this.getX(), this.getY(), this.getZ(), 10, 0.5, 0.1, 0.5, 0.1);
        ((ServerLevel)this.level()).sendParticles(ParticleTypes.SMALL_FLAME,
                this.getX(), this.getY(), this.getZ(), 10, 0.5, 0.1, 0.5, 0.1);
    }
}
