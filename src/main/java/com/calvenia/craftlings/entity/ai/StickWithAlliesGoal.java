/*
 * Keeps a non-leader TerritorialMob near an allied mob of its class, preferring a leader as the
 * anchor. canUse refreshes the anchor every 16th call, or whenever it is missing or dead, and
 * activates once the mob is farther than preferredRadius. The goal then runs until the mob is
 * within 80% of that radius. tick repaths toward a random point near the anchor, counts failed
 * path requests, and can teleport the mob beside the anchor when it is stuck beyond maxRadius.
 * Gaining a target or becoming leader ends the goal.
 */
package com.calvenia.craftlings.entity.ai;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StickWithAlliesGoal extends Goal {
    private final TerritorialMob mob;
    private final double moveSpeed;
    private final double preferredRadius;
    private final double maxRadius;
    private final boolean canTeleportIfStuck;
    private final int stuckCheckTicks;

    private TerritorialMob anchor;
    private int recalcTicker = 0;
    private int pathFailTicks = 0;

    public StickWithAlliesGoal(TerritorialMob mob,
                               double preferredRadius, double maxRadius,
                               double moveSpeed, boolean canTeleportIfStuck, int stuckCheckTicks) {
        this.mob = mob;
        this.preferredRadius = preferredRadius;
        // maxRadius is kept at least one block beyond preferredRadius; for example, preferred 6
        // with max 5 gives 7.
        this.maxRadius = Math.max(maxRadius, preferredRadius + 1.0);
        this.moveSpeed = moveSpeed;
        this.canTeleportIfStuck = canTeleportIfStuck;
        this.stuckCheckTicks = stuckCheckTicks;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.isLeader() || mob.getTarget() != null) return false;

        // (recalcTicker++ & 15) is zero on calls 0, 16, 32 and so on, so a live anchor is
        // re-chosen only on those calls.
        if ((recalcTicker++ & 15) == 0 || anchor == null || !anchor.isAlive()) {
            anchor = findLeaderOrBestAnchor();
        }
        if (anchor == null) return false;

        double distSq = this.mob.distanceToSqr(anchor);
        return distSq > preferredRadius * preferredRadius; // too far -> come closer
    }

    private TerritorialMob findLeaderOrBestAnchor() {
        // The search half-size is three times maxRadius but never under 32; max 7 gives 32, and
        // max 15 gives 45.
        final double SEARCH = Math.max(maxRadius * 3.0, 32.0);
        // Only entities of the mob's runtime class or its subclasses are candidates.
        List<? extends TerritorialMob> same = mob.level().getEntitiesOfClass(
                mob.getClass(),
                new AABB(mob.blockPosition()).inflate(SEARCH),
                e -> e != mob && e.isAlive() && mob.isAlliedTo(e)
        );
        // Leader first
        TerritorialMob leader = null;
        // The first leader in list order is taken, not the nearest one.
        for (TerritorialMob t : same) {
            if (t.isLeader()) { leader = t; break; }
        }
        if (leader != null) return leader;
        // Fallback: nearest ally
        TerritorialMob nearest = null;
        double best = Double.MAX_VALUE;
        for (TerritorialMob t : same) {
            double distSq = mob.distanceToSqr(t);
            if (distSq < best) { best = distSq; nearest = t; }
        }
        return nearest;
    }

    @Override
    public boolean canContinueToUse() {
        if (mob.isLeader() || mob.getTarget() != null) return false;
        // 0.64 is 0.8 squared, giving hysteresis. With preferredRadius 10, following starts beyond
        // 10 blocks and stops inside 8.
        return anchor != null && anchor.isAlive() && mob.distanceToSqr(anchor) > (preferredRadius * preferredRadius * 0.64); // keep going until ~80% of radius
    }

    @Override
    public void start() {
        pathFailTicks = 0;
        headLook();
        goTowardAnchor(true);
    }

    @Override
    public void stop() {
        anchor = null;
        pathFailTicks = 0;
    }

    @Override
    public void tick() {
        if (anchor == null || !anchor.isAlive()) return;

        headLook();

        double distSq = mob.distanceToSqr(anchor);
        boolean tooFar = distSq > maxRadius * maxRadius;

        // If already in comfortable zone, stop refreshing the path
        if (distSq <= preferredRadius * preferredRadius) {
            return;
        }

        // Repath toward a jittered point near the anchor (keeps them “with” the group)
        Vec3 dest = pickOffsetNear(anchor);
        // moveTo returns false when no path could be made, which is what counts as a failure
        // below.
        boolean moving = mob.getNavigation().moveTo(dest.x, dest.y, dest.z, moveSpeed);

        // Track failures for teleport fallback
        if (!moving) pathFailTicks++;
        else if ((mob.tickCount & 15) == 0) pathFailTicks = Math.max(0, pathFailTicks - 1);

        // Once failures pass stuckCheckTicks, the counter resets whether or not a teleport
        // happens. A teleport is tried only beyond maxRadius.
        if (canTeleportIfStuck && pathFailTicks > stuckCheckTicks) {
            // If we’re way outside the allowed ring, teleport next to anchor
            if (tooFar) {
                // Up to six random spots 1.5 to 3 blocks from the anchor are tried. The first one
                // whose block is air receives the mob, raised by 0.5; if none is air, the mob
                // stays where it is.
                for (int i = 0; i < 6; i++) {
                    Vec3 off = randomCircleOffset(1.5 + mob.getRandom().nextDouble() * 1.5);
                    Vec3 tryPos = anchor.position().add(off.x, 0.1, off.z);
                    if (mob.level().getBlockState(BlockPos.containing(tryPos)).isAir()) {
                        mob.teleportTo(tryPos.x, tryPos.y + 0.5, tryPos.z);
                        mob.getNavigation().stop();
                        break;
                    }
                }
            }
            pathFailTicks = 0;
        }
    }

    private void headLook() {
        if (anchor != null) {
            mob.getLookControl().setLookAt(anchor, 30.0F, 30.0F);
        }
    }

    private void goTowardAnchor(boolean first) {
        if (anchor == null) return;
        Vec3 dest = pickOffsetNear(anchor);
        mob.getNavigation().moveTo(dest.x, dest.y, dest.z, moveSpeed);
        if (first) pathFailTicks = 0;
    }

    private Vec3 pickOffsetNear(TerritorialMob around) {
        // target a random point on a ring of ~60% of preferredRadius around the anchor
        double ring = Math.max(1.5, preferredRadius * 0.6);
        Vec3 off = randomCircleOffset(ring);
        return around.position().add(off.x, 0.0, off.z);
    }

    private Vec3 randomCircleOffset(double radius) {
        double angle = mob.getRandom().nextDouble() * Math.PI * 2.0;
        // The offset is purely horizontal, so destinations keep the anchor's y.
        return new Vec3(Math.cos(angle) * radius, 0.0, Math.sin(angle) * radius);
    }
}
