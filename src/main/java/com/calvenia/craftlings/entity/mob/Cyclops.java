/*
 * Defines a heavy territorial melee mob that chases enemies, patrols its land and, on every fifth
 * landed blow, sends out a shockwave that hurts and flings nearby attackable entities. Its target
 * classes, replaceable lands and own land are looked up in CraftlingLandRegistry keyed by
 * Cyclops.class, and the team lands come from CraftlingsBlocks. The only state this class adds is
 * a hit counter, which is kept by doHurtTarget and is the only way triggerShockwave is reached.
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

public class Cyclops extends TerritorialMob {
    /**
     * Counts landed hits since the last shockwave; doHurtTarget resets it to 0 on reaching 5, so
     * between calls it stays in 0 to 4.
     */
    private int hitCount = 0;

    public Cyclops(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.MOVEMENT_SPEED, 0.20)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 18.0);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Priority 1 beats the patrol goal at 2, because lower numbers win in the goal selector;
        // 1.20 scales chase speed, and true keeps it pursuing a target it cannot see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.20, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        // actuallyHurt also uses this set to decide whether an attacker should set off
        // alertAllies.
        return CraftlingLandRegistry.getTargetClasses(Cyclops.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Cyclops.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Cyclops.class);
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
        // A player-caused hit of any amount sets health to 0 and calls die, then returns before
        // super.actuallyHurt, so the normal damage path never runs for players.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }
        // isInstance lets subclasses of a target class count too; other living attackers, or
        // damage with no causing entity, skip the alert but still take the normal damage path
        // below.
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
        // Plays the strong-attack sound directly each time a hurt sound is requested, then returns
        // null so the base lookup supplies no sound of its own.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only attacks the superclass reports as landed are counted. Example: four hits bring
        // hitCount to 4, the fifth reaches 5, fires the shockwave and resets it to 0.
        boolean hit = super.doHurtTarget(level, target);
        if (hit) {
            hitCount++;
            if (hitCount >= 5) {
                triggerShockwave();
                hitCount = 0;
            }
        }
        return hit;
    }

    private void triggerShockwave() {
        double radius = 4.0;
        // inflate widens the box by 4 on every side, so the reach is box-shaped and corners extend
        // past 4 blocks.
        AABB area = this.getBoundingBox().inflate(radius);
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, area,
                e -> e != this && this.canAttack(e));
        for (LivingEntity entity : targets) {
            entity.hurt(this.damageSources().mobAttack(this), 6.0F);
            double dx = entity.getX() - this.getX();
            double dz = entity.getZ() - this.getZ();
            // Horizontal distance, floored at 0.1 to avoid dividing by zero; a target straight
            // above or below gets dx and dz of 0 and is pushed straight up.
            double dist = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
            // Replaces velocity with the horizontal direction scaled to 0.5 plus 0.7 upward.
            // Example: dx 3, dz 4 gives dist 5 and velocity (0.3, 0.7, 0.4).
            entity.setDeltaMovement(dx / dist * 0.5, 0.7, dz / dist * 0.5);
        }
        // Sound and particles play once per shockwave even with no targets; the ServerLevel cast
        // relies on doHurtTarget, its only caller, running with a ServerLevel.
        this.level().playSound(null, this.blockPosition(), SoundEvents.DRAGON_FIREBALL_EXPLODE,
                SoundSource.HOSTILE, 1.0F, 0.5F);
        ((ServerLevel)this.level()).sendParticles(ParticleTypes.SWEEP_ATTACK,
                this.getX(), this.getY(), this.getZ(), 10, 0.5, 0.1, 0.5, 0.1);
    }
}
