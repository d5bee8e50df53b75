/*
 * Defines a melee territorial mob. createAttributes supplies its stats, and registerGoals layers
 * the shared goals, a melee attack, a nearest-target goal and territorial patrol. Land and target
 * lookups all key off Swordsman.class in CraftlingLandRegistry. Damage is split by source: a
 * player kills it outright, while a hit from one of its target classes calls alertAllies before
 * normal damage applies. Its hurt sound is replaced by a strong player-attack sound played
 * directly.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;
import com.calvenia.craftlings.entity.ai.attack.CustomNearestAttackableTargetGoal;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Swordsman extends TerritorialMob {
    public Swordsman(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Adds this mob's health 18, speed, follow range and damage 4.5 on top of the shared living
     * attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 18.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 4.5);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Priority 1 melee attack at normal speed; the true flag keeps it chasing the target even
        // when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        // Targets come from the same registry set that actuallyHurt checks, so the mob seeks out
        // the same classes it reacts to.
        this.targetSelector.addGoal(1, new CustomNearestAttackableTargetGoal(this, true, false, getTargetClasses()));
        registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        // Patrol sits at priority 2, so the priority 1 melee goal takes over while a target is
        // held.
        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected @NotNull Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Swordsman.class);
    }

    @Override
    protected @NotNull List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Swordsman.class);
    }

    @Override
    public @NotNull Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Swordsman.class);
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
        // Player-caused damage of any amount sets health to zero and calls die directly, skipping
        // super.actuallyHurt and with it armor and absorption.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0.0F);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // Only attackers matching one of the target classes rally allies; other living
            // attackers, and damage with no entity such as falling, just take the normal path
            // below.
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
        // Plays the sound itself and returns null, so no default hurt sound plays as well.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
