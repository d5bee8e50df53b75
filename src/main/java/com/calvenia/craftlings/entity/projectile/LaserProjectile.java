/*
 * Defines a gravity-free bolt that cannot be picked up. When fired by a TerritorialMob, it deals a
 * flat baseDamage, default 10, to any non-player living entity it hits. canHitEntity filters out
 * players and allied TerritorialMobs, and a block contact ends the bolt at once. The server
 * discards it after 200 ticks, and on the client every other tick spawns a fading dust trail just
 * behind it.
 */
package com.calvenia.craftlings.entity.projectile;

import com.calvenia.craftlings.entity.TerritorialMob;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class LaserProjectile extends Arrow {
    private static final int MAX_LIFETIME_TICKS = 200; // 10 seconds @20 tps
    private double baseDamage = 10.0;

    public LaserProjectile(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        this.pickup = AbstractArrow.Pickup.DISALLOWED;
        // With no gravity, the bolt flies straight instead of dropping.
        this.setNoGravity(true);
    }

    public double getBaseDamage() { return baseDamage; }
    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    @Override
    protected void onHitEntity(@NotNull EntityHitResult result) {
        Entity hit = result.getEntity();

        // Players take nothing and the bolt is not discarded here; canHitEntity already rejects
        // them before this point.
        if (hit instanceof Player) return;

        if (getOwner() instanceof TerritorialMob shooter && hit instanceof LivingEntity target) {
            // An ally that still reaches this point absorbs the bolt and takes no damage.
            if (target instanceof TerritorialMob mobTarget && shooter.isAlliedTo(mobTarget)) {
                this.discard();
                return;
            }
            // Flat damage set through setBaseDamage; super.onHitEntity is never called, so vanilla
            // speed-based arrow damage is not used.
            target.hurt(this.damageSources().arrow(this, shooter), (float) this.baseDamage);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(@NotNull BlockHitResult result) {
        // Disappear on contact with blocks
        this.discard();
    }

    @Override
    protected void doPostHurtEffects(@NotNull LivingEntity target) {
        // No effects
    }

    @Override
    protected @NotNull ItemStack getPickupItem() {
        // An empty stack gives nothing back even if pickup were allowed.
        return ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();

        // Lifetime is capped on the server only; clients see the removal through normal entity
        // sync.
        if (!this.level().isClientSide && this.tickCount > MAX_LIFETIME_TICKS) {
            this.discard();
            return;
        }

        // The bitwise test picks even tickCount values, so trail particles spawn on every other
        // client tick.
        if (this.level().isClientSide && (this.tickCount & 1) == 0) {
            // Neon cyan with subtle jitter
            DustColorTransitionOptions trail = new DustColorTransitionOptions(0xFF00D0FF, 0xFFFFFFFF, 0.6F);
            // One particle, or two when nextInt(3) returns 0, a one-in-three chance.
            int count = 1 + (this.random.nextInt(3) == 0 ? 1 : 0);
            Vec3 motion = this.getDeltaMovement();
            double back = 0.25; // spawn slightly behind the bolt
            // Steps back by a quarter of one tick's motion; at motion (2, 0, 0) the trail starts
            // 0.5 blocks behind the bolt.
            double ox = this.getX() - motion.x * back;
            double oy = this.getY() - motion.y * back;
            double oz = this.getZ() - motion.z * back;
            for (int i = 0; i < count; i++) {
                double jx = ox + this.random.nextGaussian() * 0.01;
                double jy = oy + this.random.nextGaussian() * 0.01;
                double jz = oz + this.random.nextGaussian() * 0.01;
                // Particles drift backwards at 5% of the bolt's speed, which is 0.1 per tick for
                // motion (2, 0, 0).
                double pvx = -motion.x * 0.05;
                double pvy = -motion.y * 0.05;
                double pvz = -motion.z * 0.05;
                this.level().addParticle(trail, jx, jy, jz, pvx, pvy, pvz);
            }
        }
    }

    @Override
    protected boolean canHitEntity(@NotNull Entity entity) {
        // Players are never hittable, so the bolt passes through them.
        if (entity instanceof Player) return false;

        if (getOwner() instanceof TerritorialMob shooter && entity instanceof TerritorialMob target) {
            // The shooter's allies are skipped; any other pair falls back to the vanilla rules.
            return !shooter.isAlliedTo(target);
        }

        return super.canHitEntity(entity);
    }
}
