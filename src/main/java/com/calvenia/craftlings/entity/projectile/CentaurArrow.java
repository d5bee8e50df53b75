/*
 * Defines an arrow for TerritorialMob shooters with a default baseDamage of 2.0. Players and the
 * shooter's allies are never hit, and a hit deals a flat baseDamage in place of vanilla damage.
 * The arrow is discarded after 300 consecutive ticks on the ground.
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

public class CentaurArrow extends Arrow {
    private int groundedTicks = 0;
    private double baseDamage = 2.0;

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public CentaurArrow(EntityType<? extends Arrow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity hit = result.getEntity();

        if (hit instanceof Player) return;

        // Owners that are not TerritorialMobs, and hits on non-living entities, deal nothing; the
        // arrow is still discarded below.
        if (getOwner() instanceof TerritorialMob shooter) {
            if (hit instanceof LivingEntity target) {
                // Allied mobs return early, leaving the arrow in place.
                if (target instanceof TerritorialMob mobTarget && shooter.isAlliedTo(mobTarget)) return;

                target.hurt(this.damageSources().arrow(this, shooter), (float) this.baseDamage);
            }
        }

        this.discard();
    }

    @Override
    public void tick() {
        super.tick();

        if (this.onGround) {
            // Any tick off the ground resets the count, so only 300 grounded ticks in a row (15 s
            // at 20 tps) remove the arrow.
            groundedTicks++;

            if (groundedTicks >= 300) {
                this.discard();
            }
        } else {
            groundedTicks = 0;
        }
    }

    @Override
    protected boolean canHitEntity(@NotNull Entity entity) {
        if (entity instanceof Player) return false;

        // Allies can't be hit, so the arrow passes through them; other entities use the vanilla
        // rules.
        if (getOwner() instanceof TerritorialMob shooter && entity instanceof TerritorialMob target) {
            return !shooter.isAlliedTo(target);
        }

        return super.canHitEntity(entity);
    }

}
