/*
 * Sends a mob to the nearest reachable block of a land type it should convert, then turns that
 * block and matching neighbours into its team's land. canUse waits out a cooldown, backs off when
 * an unallied TerritorialMob is within 8 blocks or the mob has a live target, and builds the set
 * of blocks to look for. findNearestTargetBlock stores the winner in targetPos, and start walks
 * the mob there. tick converts once the mob is within 1.5 blocks, sets a 20-call cooldown and
 * clears targetPos, which ends the goal through canContinueToUse.
 */
package com.calvenia.craftlings.entity.ai;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ReclaimLandGoal extends Goal {
    private final Mob mob;
    private final Collection<Block> targetBlocks;
    private final Block defaultReplacementBlock;
    private final double speed;
    private BlockPos targetPos;
    /**
     * Counted down only inside canUse, so it measures canUse calls rather than game ticks.
     */
    private int cooldownTicks = 0;

    public ReclaimLandGoal(Mob mob, Collection<Block> targetBlocks, Block defaultReplacementBlock, double speed) {
        this.mob = mob;
        this.targetBlocks = targetBlocks;
        this.defaultReplacementBlock = defaultReplacementBlock;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.cooldownTicks > 0) {
            this.cooldownTicks--;
            return false;
        }

        if (this.mob instanceof TerritorialMob territorial) {
            // Any living TerritorialMob that is not allied counts, whatever its class, and the mob
            // checks against itself are excluded.
            boolean enemyNearby = !this.mob.level().getEntitiesOfClass(TerritorialMob.class, this.mob.getBoundingBox().inflate(8.0),
                    e -> e != territorial && e.isAlive() && !territorial.isAlliedTo(e)).isEmpty();
            if (enemyNearby) {
                return false;
            }
        }

        if (this.mob.getTarget() != null && this.mob.getTarget().isAlive()) {
            return false;
        }

        // The copy keeps the caller's collection unchanged. RED adds blue land and getOwnLand,
        // BLUE adds red land and getOwnLand, and any other team adds both team lands.
        Set<Block> blocksToCheck = new HashSet<>(this.targetBlocks);
        if (this.mob instanceof TerritorialMob territorial) {
            switch (territorial.getCraftlingsTeam()) {
                case RED -> {
                    blocksToCheck.add(territorial.getBlueTeamLand());
                    blocksToCheck.add(territorial.getOwnLand());
                }
                case BLUE -> {
                    blocksToCheck.add(territorial.getRedTeamLand());
                    blocksToCheck.add(territorial.getOwnLand());
                }
                default -> {
                    blocksToCheck.add(territorial.getRedTeamLand());
                    blocksToCheck.add(territorial.getBlueTeamLand());
                }
            }
        }

        return findNearestTargetBlock(blocksToCheck);
    }

    private boolean findNearestTargetBlock(Set<Block> blocksToCheck) {
        BlockPos mobPos = this.mob.blockPosition();
        // The scan covers a box of 21 x 5 x 21 positions (±10 horizontally, ±2 vertically), which
        // is 2205 block lookups per search.
        int searchRadius = 10;
        this.targetPos = null;
        double closestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(mobPos.offset(-searchRadius, -2, -searchRadius), mobPos.offset(searchRadius, 2, searchRadius))) {
            BlockState state = this.mob.level().getBlockState(pos);
            if (blocksToCheck.stream().anyMatch(state::is)) {
                double distance = pos.distSqr(mobPos);
                // createPath runs only for candidates nearer than the best so far, so unreachable
                // blocks are skipped without pathing the farther ones. For example, a block at
                // squared distance 4 with no path is passed over in favour of one at 9 that has a
                // path.
                if (distance < closestDistance && this.mob.getNavigation().createPath(pos, 0) != null) {
                    // betweenClosed reuses one mutable position while iterating, so it must be
                    // copied before being kept.
                    this.targetPos = pos.immutable();
                    closestDistance = distance;
                }
            }
        }
        return this.targetPos != null;
    }

    @Override
    public void start() {
        if (this.targetPos != null) {
            // Aim for the center of the block rather than its corner.
            this.mob.getNavigation().moveTo(this.targetPos.getX() + 0.5, this.targetPos.getY() + 0.5, this.targetPos.getZ() + 0.5, this.speed);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Navigation finishing, the mob gaining a target, or tick clearing targetPos after a
        // conversion all end the goal.
        return this.targetPos != null && this.mob.getTarget() == null && this.mob.getNavigation().isInProgress();
    }

    @Override
    public void tick() {
        // Loose distance check so the mob can count as having arrived.
        if (this.targetPos != null && this.mob.blockPosition().closerThan(this.targetPos, 1.5)) {
            // Non-territorial mobs place the default block. For territorial ones, the switch picks
            // red land, blue land, or getOwnLand for NONE; any other team value keeps the default.
            Block blockToPlace = this.defaultReplacementBlock;
            if (this.mob instanceof TerritorialMob territorial) {
                switch (territorial.getCraftlingsTeam()) {
                    case RED -> blockToPlace = territorial.getRedTeamLand();
                    case BLUE -> blockToPlace = territorial.getBlueTeamLand();
                    case NONE -> blockToPlace = territorial.getOwnLand();
                }
            }

            this.mob.level().setBlockAndUpdate(this.targetPos, blockToPlace.defaultBlockState());
            this.mob.level().levelEvent(2001, this.targetPos, Block.getId(blockToPlace.defaultBlockState()));

            // Convert matching land around the target as well
            for (BlockPos pos : BlockPos.betweenClosed(this.targetPos.offset(-1, -1, -1), this.targetPos.offset(1, 1, 1))) {
                BlockState state = this.mob.level().getBlockState(pos);
                boolean shouldReplace = false;
                if (this.mob instanceof TerritorialMob territorial) {
                    switch (territorial.getCraftlingsTeam()) {
                        case RED -> shouldReplace = state.is(territorial.getOwnLand()) || state.is(territorial.getBlueTeamLand());
                        case BLUE -> shouldReplace = state.is(territorial.getOwnLand()) || state.is(territorial.getRedTeamLand());
                        default -> shouldReplace = state.is(territorial.getRedTeamLand()) || state.is(territorial.getBlueTeamLand());
                    }
                }
                if (shouldReplace) {
                    this.mob.level().setBlockAndUpdate(pos, blockToPlace.defaultBlockState());
                    this.mob.level().levelEvent(2001, pos, Block.getId(blockToPlace.defaultBlockState()));
                }
            }
            // canUse refuses for its next 20 calls.
            this.cooldownTicks = 20;
            this.targetPos = null;
        }
    }

    @Override
    public void stop() {
        this.targetPos = null;
        this.mob.getNavigation().stop();
    }
}
