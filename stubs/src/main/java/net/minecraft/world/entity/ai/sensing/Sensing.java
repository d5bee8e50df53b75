// Stand-in for the host (Minecraft/NeoForge): line-of-sight checks for a mob.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    // The host caches sight per tick; the stand-in checks each time, so there is nothing to clear.
    public void tick() {}

    /** True when no solid block lies between the two eyes (within 128 blocks). */
    public boolean hasLineOfSight(Entity target) {
        Vec3 from = new Vec3(mob.getX(), mob.getEyeY(), mob.getZ());
        Vec3 to = new Vec3(target.getX(), target.getEyeY(), target.getZ());
        return target.level() == mob.level() && from.distanceToSqr(to) <= 128.0 * 128.0
                && ProjectileUtil.clipBlocks(mob.level(), from, to).getType() == HitResult.Type.MISS;
    }
}
