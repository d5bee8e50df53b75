/*
 * Effect entity that emits one ring of 40 end-rod particles, 2.5 blocks in radius, on its first
 * client tick, then idles until its 100 ticks run out.
 */
package com.calvenia.craftlings.entity.projectile.particle;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TeamPotionParticleEntity extends AbstractParticleEffectEntity {
    private boolean spawnedRing = false;

    public TeamPotionParticleEntity(EntityType<? extends TeamPotionParticleEntity> type, Level level) {
        super(type, level, 100);
    }

    @Override
    protected void spawnParticles() {
        if (spawnedRing) return;
        spawnedRing = true;

        int ringParticles = 40;
        double radius = 2.5;
        double baseY = getY() + 0.2;

        for (int i = 0; i < ringParticles; i++) {
            // Steps of 9 degrees: i = 10 gives 90 degrees, so dx is about 0 and dz is 2.5; the
            // velocity is the offset scaled by 0.05, pushing particles outward.
            double angle = 2 * Math.PI * i / ringParticles;
            double dx = Math.cos(angle) * radius;
            double dz = Math.sin(angle) * radius;

            level().addParticle(ParticleTypes.END_ROD,
                    getX() + dx, baseY, getZ() + dz,
                    dx * 0.05, 0.01, dz * 0.05
            );
        }
    }
}
