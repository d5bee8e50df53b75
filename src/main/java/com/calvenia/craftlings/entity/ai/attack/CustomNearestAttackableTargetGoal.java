/*
 * Chooses a mob's attack target by letting the vanilla nearest-target search pick any living
 * entity, then screening that pick in canUse. For a TerritorialMob attacker, allies are refused,
 * and two unteamed mobs of the same class leave each other alone. Any territorial mob on a
 * different team is accepted outright; every other pick must be an instance of one of
 * targetClasses. canContinueToUse drops the target once it dies or becomes allied.
 */
package com.calvenia.craftlings.entity.ai.attack;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class CustomNearestAttackableTargetGoal extends NearestAttackableTargetGoal<LivingEntity> {
    /**
     * Classes a target may match when no team rule decides; with an empty set, only the team
     * branch in canUse can accept a target.
     */
    private final Set<Class<? extends LivingEntity>> targetClasses;

    public CustomNearestAttackableTargetGoal(Mob mob, boolean mustSee, boolean mustReach, Set<Class<? extends LivingEntity>> targetClasses) {
        super(mob, LivingEntity.class, mustSee, mustReach);
        this.targetClasses = targetClasses;
    }

    @Override
    public boolean canUse() {
        // super.canUse runs the nearest search and stores its hit in target; null means nothing
        // was found.
        if (!super.canUse() || this.target == null) return false;

        if (this.mob instanceof TerritorialMob attacker) {

            if (attacker.isAlliedTo(this.target)) return false;
            if (attacker.getCraftlingsTeam() == TerritorialMob.CraftlingsTeam.NONE) {
                if (this.target instanceof TerritorialMob targetMob) {
                    if (targetMob.getCraftlingsTeam() == TerritorialMob.CraftlingsTeam.NONE &&
                            attacker.getClass() == targetMob.getClass()) {
                        return false;
                    }
                }
            }
            if (this.target instanceof TerritorialMob targetMob) {
                // Both NONE counts as the same team, so two unteamed mobs of different classes
                // fall through to the class check instead of attacking each other here.
                if (attacker.getCraftlingsTeam() != targetMob.getCraftlingsTeam()) {
                    return true; // attack enemies
                }
            }
        }

        return this.targetClasses.stream().anyMatch(clazz -> clazz.isInstance(this.target));
    }

    @Override
    public boolean canContinueToUse() {
        // Alive and not allied are checked here as well, so a target that joins the attacker's
        // team mid-fight is dropped on the next check.
        return this.target != null && this.target.isAlive() &&
                !(this.mob instanceof TerritorialMob attacker && attacker.isAlliedTo(this.target)) &&
                super.canContinueToUse();
    }
}
