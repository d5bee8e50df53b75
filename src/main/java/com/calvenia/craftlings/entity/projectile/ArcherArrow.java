/*
 * Defines an arrow for TerritorialMob shooters. It ignores players and passes through its
 * shooter's allies. Hits deal a flat baseDamage, default 1.0, instead of vanilla arrow damage, and
 * tick discards the arrow once it has rested long enough on the ground.
 */
package com.calvenia.craftlings.entity.projectile;

import com.calvenia.craftlings.entity.TerritorialMob;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

public class ArcherArrow extends Arrow {
    private int groundedTicks = 0;
    private double baseDamage = 1.0;

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public ArcherArrow(EntityType<? extends Arrow> entityType, Level level) {
        super(entityType, level);
    }


    /**
     * groundedTicks counts consecutive grounded ticks, and any tick in the air resets it. After 300
     * grounded ticks (15 s at 20 tps) the arrow is removed.
     */
    @Override
    public void tick() {
        super.tick();

        if (this.onGround) {
            groundedTicks++;

            if (groundedTicks >= 300) {
                this.discard();
            }
        } else {
            groundedTicks = 0;
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Damage applies only when the owner is a TerritorialMob and the hit entity is living;
        // otherwise the arrow is just discarded. super.onHitEntity is never called, so vanilla
        // speed-based damage never applies.
        Entity hit = result.getEntity();

        // Players end handling without a discard; canHitEntity already keeps them from being hit.
        if (hit instanceof Player) return;

        if (getOwner() instanceof TerritorialMob shooter && hit instanceof LivingEntity target) {
            // An allied mob takes no damage, and the arrow returns without being discarded.
            if (target instanceof TerritorialMob mobTarget && shooter.isAlliedTo(mobTarget)) return;

            target.hurt(this.damageSources().arrow(this, shooter), (float) this.baseDamage);
        }

        this.discard();
    }

    @Override
    protected boolean canHitEntity(@NotNull Entity entity) {
        if (entity instanceof Player) return false;

        // The shooter's allies can't be hit at all, so the arrow flies through them; all other
        // pairs fall back to the vanilla rules.
        if (getOwner() instanceof TerritorialMob shooter && entity instanceof TerritorialMob mobTarget) {
            return !shooter.isAlliedTo(mobTarget);
        }

        return super.canHitEntity(entity);
    }

}
