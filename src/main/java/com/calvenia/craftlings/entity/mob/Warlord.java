/*
 * Defines a heavy melee territorial mob whose land and target lookups key off Warlord.class in
 * CraftlingLandRegistry. Player damage kills it outright, and hits from target-class attackers
 * call alertAllies before normal damage applies. doHurtTarget counts landed melee hits in
 * hitCount, and every fifth one calls triggerShockwave. triggerShockwave damages and flings nearby
 * attackable entities, then plays a sound and a particle burst.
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Warlord extends TerritorialMob {
    public Warlord(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Highest stats of these mobs: health 50 and damage 15.5 over the shared living attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 50.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 15.5);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Chases at 1.18 times base speed and keeps pursuing a target it cannot see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.18, true));
        registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected @NotNull Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Warlord.class);
    }

    @Override
    protected @NotNull List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Warlord.class);
    }

    @Override
    public @NotNull Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Warlord.class);
    }

    @Override
    public @NotNull Block getRedTeamLand() {
        return CraftlingsBlocks.RED_TEAM_LAND.get();
    }

    @Override
    public @NotNull Block getBlueTeamLand() {
        return CraftlingsBlocks.BLUE_TEAM_LAND.get();
    }

    @Override
    protected void actuallyHurt(ServerLevel level, @NotNull DamageSource source, float amount) {
        // Any player hit, whatever the amount, sets health to zero and calls die, bypassing
        // super.actuallyHurt.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0.0F);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // Only attackers of a registered target class trigger alertAllies; everything else
            // goes straight to normal damage.
            if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                alertAllies(attacker);
            }
        }

        super.actuallyHurt(level, source, amount);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(@NotNull DamageSource damageSource) {
        // Plays the sound directly and returns null, so the default hurt sound is suppressed.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }

    // Shockwave logic

    private int hitCount = 0;

    /**
     * hitCount rises only when super.doHurtTarget reports a landed hit; misses leave it unchanged.
     * On the fifth landed hit it reaches 5, the shockwave fires and the count returns to 0, so
     * hits 5, 10, 15 and so on each trigger one.
     */
    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, @NotNull Entity target) {
        boolean hit = super.doHurtTarget(serverLevel, target);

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
        // inflate grows the box by 4 on every side, so the area is a box rather than a sphere and
        // reaches further on the diagonals.
        AABB area = this.getBoundingBox().inflate(radius);

        // Excludes the Warlord itself and anything canAttack rejects; the melee target is caught
        // again if it is still in range.
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, area, e -> e != this && canAttack(e));

        for (LivingEntity entity : targets) {
            // A flat 4 damage, counted as a mob attack by the Warlord, regardless of its
            // ATTACK_DAMAGE attribute.
            entity.hurt(this.damageSources().mobAttack(this), 4.0F);

            Vec3 push = new Vec3(entity.getX() - this.getX(), 0.4, entity.getZ() - this.getZ());
            // Uses horizontal distance only; the 0.1 floor avoids dividing by zero for an entity
            // straight above or below. Offset (3, 4) gives dist 5 and velocity (0.3, 0.4, 0.4);
            // offset (0.03, 0.04) gives 0.05, which is floored to 0.1, giving (0.15, 0.4, 0.2).
            double dist = Math.max(0.1, Math.sqrt(push.x * push.x + push.z * push.z));
            // Replaces the current motion rather than adding to it, so every hit entity leaves
            // with the same 0.4 upward speed.
            entity.setDeltaMovement(push.x / dist * 0.5, 0.4, push.z / dist * 0.5);
        }

        // A null player sends the sound to every nearby listener. The ServerLevel cast below
        // relies on this method being reached only from doHurtTarget, which is handed a
        // ServerLevel.
        this.level().playSound(null, this.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.HOSTILE, 1.0F, 0.5F);
        ((ServerLevel) this.level()).sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(), this.getZ(), 10, 0.5, 0.1, 0.5, 0.1);
    }

}
