/*
 * Defines a fast melee territorial mob. createAttributes gives it mid-range stats, and
 * registerGoals adds the shared goals, a melee attack, a nearest-target goal and patrol. Its land
 * and target lookups key off Werewolf.class in CraftlingLandRegistry. On damage, a player kills it
 * outright; an attacker from one of its target classes triggers alertAllies, and the damage then
 * applies normally. Its hurt sound is swapped for a strong player-attack sound played directly.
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

public class Werewolf extends TerritorialMob {
    public Werewolf(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Health 35 and damage 11 added over the shared living attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 35.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 11.0);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Chases at 1.25 times base speed, and the true flag keeps it pursuing targets out of
        // sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.25, true));
        // Draws its target classes from the registry set that actuallyHurt also uses, so the
        // classes it hunts are the same ones that trigger alertAllies.
        this.targetSelector.addGoal(1, new CustomNearestAttackableTargetGoal(this, true, false, getTargetClasses()));
        registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        // Patrol sits at priority 2, below the melee goal, so it runs only while no attack is
        // under way.
        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected @NotNull Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Werewolf.class);
    }

    @Override
    protected @NotNull List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Werewolf.class);
    }

    @Override
    public @NotNull Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Werewolf.class);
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
        // A player hit of any size zeroes health and calls die, skipping super.actuallyHurt and
        // with it armor and absorption.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0.0F);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // Attackers outside the target classes, and damage with no entity, skip the alert and
            // only take the normal path below.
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
        // Plays the sound directly and returns null, so the default hurt sound does not play.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
