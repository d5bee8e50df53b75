// Stand-in for the host (Minecraft/NeoForge): straight-line navigation toward a path's target block.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    protected int tick;
    private int lastStuckCheck;
    private Vec3 lastStuckCheckPos = Vec3.ZERO;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    protected abstract boolean canUpdatePath();

    /** A one-node path to the block, or null when the mob cannot path now or the block is beyond its follow range. */
    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        if (!canUpdatePath()) return null;
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        if (mob.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) > range * range) return null;
        // The host runs a pathfinder over the blocks and returns the current path again when it
        // already leads to the same target; the stub makes a new straight path each call.
        return new Path(pos.immutable());
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) { return createPath(entity.blockPosition(), accuracy); }

    @Nullable
    public Path createPath(double x, double y, double z, int accuracy) {
        return createPath(BlockPos.containing(x, y, z), accuracy);
    }

    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(x, y, z, 1), speed); }

    public boolean moveTo(Entity entity, double speed) {
        Path p = createPath(entity, 1);
        return p != null && moveTo(p, speed);
    }

    public boolean moveTo(@Nullable Path newPath, double speed) {
        if (newPath == null) {
            this.path = null;
            return false;
        }
        if (this.path == null) {
            lastStuckCheck = tick;
            lastStuckCheckPos = mob.position();
        }
        this.path = newPath;
        this.speedModifier = speed;
        return true;
    }

    public void tick() {
        tick++;
        if (isDone()) return;
        BlockPos t = path.getTarget();
        double tx = t.getX() + 0.5, ty = t.getY(), tz = t.getZ() + 0.5;
        float w = mob.getBbWidth();
        double reach = w > 0.75F ? w / 2.0 : 0.75 - w / 2.0;
        if (Math.abs(mob.getX() - tx) < reach && Math.abs(mob.getZ() - tz) < reach && Math.abs(mob.getY() - ty) < 1.0) {
            stop();
            return;
        }
        // Host stuck check: under 1.5 blocks of progress in 100 ticks gives up.
        if (tick - lastStuckCheck > 100) {
            // The host scales this threshold with the mob's speed; here it stays fixed whatever
            // the speed.
            if (mob.position().distanceToSqr(lastStuckCheckPos) < 2.25) {
                stop();
                return;
            }
            lastStuckCheck = tick;
            lastStuckCheckPos = mob.position();
        }
        mob.getMoveControl().setWantedPosition(tx, ty, tz, speedModifier);
    }

    public boolean isDone() { return path == null; }

    public boolean isInProgress() { return !isDone(); }

    public void stop() { path = null; }
}
