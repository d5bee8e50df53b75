/*
 * Defines a light melee territorial mob with the simplest setup in this group and no special
 * attack. Stats come from the shared base builder, and the goals are shared ones, then a melee
 * attack, then the territory patrol. Which mobs it targets, which land it owns and which lands it
 * may replace are all looked up in the land registry, keyed by its own class. How it takes damage
 * depends on who caused the hit. A player-caused hit kills it outright. A hit from a hostile
 * living attacker triggers alertAllies and then normal damage.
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

public class Knight extends TerritorialMob {

    public Knight(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The melee goal below uses a 1.0 speed modifier, so the chase runs at this same 0.23
        // speed.
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 25.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 7D);
    }

    @Override
    protected void registerGoals() {
        this.registerSharedGoals();
        // Lower priority numbers win in the goal selector, so attacking beats patrolling at 2. The
        // true flag keeps the chase going after the target drops out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0D, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Knight.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Knight.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Knight.class);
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
        // getEntity is the causing entity, so an arrow shot by a player also lands here.
        // super.actuallyHurt is skipped, so the damage amount plays no part.
        if (damageSource.getEntity() instanceof Player) {
            // A player hit kills instantly
            setHealth(0.0F);          // set health directly
            die(damageSource);        // force normal death
        } else {
            if (damageSource.getEntity() instanceof LivingEntity attacker) {
                // isInstance also matches subclasses of a listed class. An empty target set means
                // no alert. Damage with no causing living entity, such as a fall, skips straight
                // to normal damage.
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
        // Returning null leaves the framework no hurt sound to play, so the strong-attack sound
        // played here on each call is the only one heard.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
