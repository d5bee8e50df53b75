/*
 * Defines a sturdy mid-tier melee territorial mob with no special attack. Its stats sit between
 * the light and heavy mobs. Goals are registered in order: shared goals, then melee at priority 1,
 * then the territory patrol at 2. Target classes, own land and replaceable lands come from the
 * land registry under its class. A player-caused hit kills it outright. Other hostile living
 * attackers trigger alertAllies before normal damage.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;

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

public class StoneGolem extends TerritorialMob {

    public StoneGolem(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Combined with the 1.15 melee modifier, the 0.22 speed gives a chase speed of about
        // 0.253.
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 45.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 12.5D);
    }

    @Override
    protected void registerGoals() {
        this.registerSharedGoals();
        // Priority 1 outranks the patrol. The true flag keeps the golem chasing a target it has
        // lost sight of.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.15D, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(StoneGolem.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(StoneGolem.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(StoneGolem.class);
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
        // The causing entity counts here, so a player's arrow also kills instantly. Because
        // super.actuallyHurt is bypassed, the amount has no effect.
        if (damageSource.getEntity() instanceof Player) {
            // A player hit kills instantly
            setHealth(0.0F);          // set health directly
            die(damageSource);        // force normal death
        } else {
            if (damageSource.getEntity() instanceof LivingEntity attacker) {
                // Any listed class matches, subclasses included. An empty set, or a source with no
                // living cause, results only in the damage below.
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
        // With null returned, the framework has no hurt sound to play, so this strong-attack sound
        // is the only one the golem makes when hurt.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
