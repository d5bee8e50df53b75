// Stand-in for the host (Minecraft/NeoForge): a thrown projectile with drag and light gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick moves up to the first hit, then scales velocity by 0.99, or 0.8 in water, minus 0.03
 * gravity.
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        moveAndHit();
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement().scale(isInWater() ? 0.8 : 0.99);
        if (!isNoGravity()) v = v.add(0.0, -getDefaultGravity(), 0.0);
        setDeltaMovement(v);
    }

    @Override
    protected double getDefaultGravity() { return 0.03; }
}
