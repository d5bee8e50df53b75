// Stand-in for the host (Minecraft/NeoForge): base of goals that keep or pick the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    private int unseenTicks;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        if (t == null) t = targetMob;
        if (t == null || !t.isAlive() || !mob.canAttack(t)) return false;
        // As in the host, a target on the mob's own scoreboard team is let go.
        if (mob.getTeam() != null && t.getTeam() == mob.getTeam()) return false;
        if (t instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        double d = getFollowDistance();
        if (mob.distanceToSqr(t) > d * d) return false;
        if (mustSee) {
            if (mob.getSensing().hasLineOfSight(t)) unseenTicks = 0;
            else if (++unseenTicks > reducedTickDelay(unseenMemoryTicks)) return false;
        }
        mob.setTarget(t);
        return true;
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override
    public void start() { unseenTicks = 0; }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    /** Host's canAttack(target, conditions): combat checks, range, sight and reach. */
    protected boolean canAttack(@Nullable LivingEntity target, boolean checkSight) {
        // The host also rejects targets outside the mob's home restriction, shrinks the range by
        // the target's visibility and caches reach results; this stub does none of these.
        if (target == null || target == mob || !target.isAlive() || target.isSpectator()) return false;
        if (!mob.canAttack(target) || mob.isAlliedTo(target)) return false;
        if (target instanceof Player p && p.isCreative()) return false;
        double d = getFollowDistance();
        if (mob.distanceToSqr(target) > Math.max(d, 2.0) * Math.max(d, 2.0)) return false;
        if (checkSight && !mob.getSensing().hasLineOfSight(target)) return false;
        return !mustReach || mob.getNavigation().createPath(target, 0) != null;
    }
}
