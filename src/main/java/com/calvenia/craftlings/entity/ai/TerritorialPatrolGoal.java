/*
 * Runs the TerritorialMob through back-to-back 100-tick wandering patrols. canUse succeeds
 * whenever no patrol is in progress. start sets the counter and claims the block under the mob
 * with its own land if that block is air. tick counts down and, whenever navigation is done, picks
 * a new random point within 3 blocks on x and z. When the counter reaches zero the goal ends, and
 * it can start again on the next check.
 */
package com.calvenia.craftlings.entity.ai;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

public class TerritorialPatrolGoal<T extends TerritorialMob> extends Goal {
    private final T mob;
    private final double speed;
    private int patrolTicksLeft;

    public TerritorialPatrolGoal(T mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // patrolTicksLeft only decreases in tick, while this goal runs; stop clears it, so a patrol cut short can start again.
        return this.patrolTicksLeft <= 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.patrolTicksLeft > 0;
    }

    @Override
    public void start() {
        this.patrolTicksLeft = 100;
        this.expandTerritory();
    }

    @Override
    public void stop() {
        this.patrolTicksLeft = 0;
    }

    @Override
    public void tick() {
        this.patrolTicksLeft--;
        if (this.mob.getNavigation().isDone()) {
            // nextInt(7) - 3 yields -3 to 3 on each axis with y unchanged, giving 49 possible
            // targets, the mob's own block included.
            BlockPos randomPos = this.mob.blockPosition().offset(
                    this.mob.getRandom().nextInt(7) - 3,
                    0,
                    this.mob.getRandom().nextInt(7) - 3
            );
            this.mob.getNavigation().moveTo(randomPos.getX() + 0.5, randomPos.getY(), randomPos.getZ() + 0.5, this.speed);
        }
    }

    private void expandTerritory() {
        BlockPos posBelow = this.mob.blockPosition().below();
        // Only air is replaced, so existing ground under the mob is never overwritten; land is
        // added only when the mob stands over an empty block.
        if (this.mob.level().getBlockState(posBelow).isAir()) {
            BlockState landState = this.mob.getOwnLand().defaultBlockState();
            this.mob.level().setBlock(posBelow, landState, 3);
        }
    }
}
