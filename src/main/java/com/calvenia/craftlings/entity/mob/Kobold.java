/*
 * Defines the weakest and fastest melee territorial mob here, with no special attack. It registers
 * the shared goals first, then a melee attack, then the territory patrol. Its target classes, its
 * own land and the lands it may replace are all read from the land registry under its own class.
 * When it is hurt, the causing entity decides the outcome. A player kills it in one hit. Any other
 * living attacker that matches a target class calls alertAllies before the ordinary damage is
 * applied.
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

public class Kobold extends TerritorialMob {

    public Kobold(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With the 1.0 melee modifier, the 0.24 speed here is also the chase speed, the highest of
        // these mobs.
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 15.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.24)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 4D);
    }

    @Override
    protected void registerGoals() {
        this.registerSharedGoals();
        // Priority 1 takes precedence over the patrol at 2. The true flag keeps pursuing a target
        // it can no longer see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0D, true));
        // Territorial behaviour
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Kobold.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Kobold.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Kobold.class);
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
        // Because getEntity returns the cause, projectiles fired by a player count too. Health is
        // zeroed and die called directly, so the incoming amount is ignored.
        if (damageSource.getEntity() instanceof Player) {
            // A player hit kills instantly
            setHealth(0.0F);          // set health directly
            die(damageSource);        // force normal death
        } else {
            if (damageSource.getEntity() instanceof LivingEntity attacker) {
                // A match against any class in the set, subclasses included, is enough. An empty
                // set or an entity-less source such as fire means only normal damage is taken.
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
        // The null return gives the framework no hurt sound of its own, so this strong-attack
        // sound is the one heard each time it is hurt.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
