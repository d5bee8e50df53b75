/*
 * Drives a ranged mob against its current target. It chases until the target is in range and in
 * sight, then stands and strafes sideways, backs off when closer than two blocks, and fires on a
 * tick countdown. canUse and canContinueToUse both refuse a target on the same team. start arms
 * the countdown and stop clears it, while random pauses freeze both movement and the countdown.
 */
package com.calvenia.craftlings.entity.ai.attack;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class CustomRangedAttackGoal extends Goal {
    private final RangedAttackMob shooter;
    private final Mob mob;
    private LivingEntity target;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRangeSq;
    private int attackTime = -1;

    private boolean strafeLeft = true;
    private int strafeTime = 0;
    private int pauseBetweenMoves = 0;

    private final float minRetreatDistanceSq = 4.0F; // 2 blocks
    private final float idealDistanceSq = 16.0F;     // 4 blocks

    public CustomRangedAttackGoal(RangedAttackMob shooter, double speedModifier, int attackIntervalMin, float attackRange) {
        this.shooter = shooter;
        // The shooter must also be a Mob, or this cast throws.
        this.mob = (Mob) shooter;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        // Kept squared so it compares directly with distanceToSqr without a square root.
        this.attackRangeSq = attackRange * attackRange;
        // Claiming MOVE and LOOK keeps other goals with those flags from steering the mob at the
        // same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        this.target = mob.getTarget();
        if (this.target == null || !this.target.isAlive()) return false;

        if (mob instanceof TerritorialMob attacker && this.target instanceof TerritorialMob targetMob) {
            if (attacker.isSameTeam(targetMob)) return false;
        }

        return true;
    }

    @Override
    public void start() {
        // Zero lets the first tick in range and in sight fire at once, because the countdown is
        // decremented before it is tested.
        this.attackTime = 0;
    }

    @Override
    public void stop() {
        this.target = null;
        this.attackTime = -1;
    }

    @Override
    public boolean canContinueToUse() {
        return this.target != null && this.target.isAlive() &&
                !(this.mob instanceof TerritorialMob attacker && this.target instanceof TerritorialMob targetMob && attacker.isSameTeam(targetMob));
    }

    @Override
    public void tick() {
        if (this.target == null) return;

        double distanceSq = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());
        boolean inLOS = mob.getSensing().hasLineOfSight(target);

        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // A pause returns before the attack check, so the countdown holds still until the pause
        // ends.
        if (pauseBetweenMoves > 0) {
            pauseBetweenMoves--;
            mob.getNavigation().stop();
            return;
        }

        if (distanceSq > attackRangeSq || !inLOS) {
            mob.getNavigation().moveTo(target, speedModifier);
            strafeTime = 0;
        } else {
            mob.getNavigation().stop();

            if (distanceSq < minRetreatDistanceSq) {
                // Too close -> retreat aggressively
                mob.getMoveControl().strafe(-2.6F, 0.0F);
            } else {
                // Natural side-to-side strafing (smaller steps)
                float strafeSpeed = 0.4F + mob.getRandom().nextFloat() * 0.2F;
                mob.getMoveControl().strafe(0.0F, strafeLeft ? -strafeSpeed : strafeSpeed);
            }

            // Coming out of a chase leaves strafeTime at 0, so the first strafing tick flips
            // direction and starts a new run of 20 to 39 ticks.
            strafeTime--;
            if (strafeTime <= 0) {
                strafeLeft = !strafeLeft;
                strafeTime = 20 + mob.getRandom().nextInt(20);
            }

            // Occasionally pause between strafes
            if (mob.getRandom().nextFloat() < 0.02f) {
                // The chance of a pause is about 2 percent on each strafing tick, and a pause
                // lasts 10 to 19 ticks.
                pauseBetweenMoves = 10 + mob.getRandom().nextInt(10);
            }
        }

        // Ranged attack
        if (--attackTime <= 0 && distanceSq <= attackRangeSq && inLOS) {
            shooter.performRangedAttack(target, 1.0F);
            this.attackTime = attackIntervalMin;
        }
    }
}
