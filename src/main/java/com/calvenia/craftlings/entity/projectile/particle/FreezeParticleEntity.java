package com.calvenia.craftlings.entity.projectile.particle;

import com.calvenia.craftlings.particle.CraftlingsParticles;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Ground effect that scatters snowflakes over a 15x15 block area around its position for 200
 * ticks.
 */
public class FreezeParticleEntity extends AbstractParticleEffectEntity {
    private int spawnCooldown = 0;

    public FreezeParticleEntity(EntityType<FreezeParticleEntity> type, Level level) {
        super(type, level, 200); // Persists for 10 seconds
    }

    @Override
    protected void spawnParticles() {
        // The base tick calls this on every client tick, so the cooldown keeps it to one burst,
        // then 30 ticks of nothing.
        if (spawnCooldown > 0) {
            spawnCooldown--;
            return;
        }
        spawnCooldown = 30;

        double baseY = getY() + 0.1; // Just above ground
        int halfSize = 7; // Makes a 15x15 area
        int maxParticles = 5; // Total snowflake particles to spawn
        Set<Long> usedPositions = new HashSet<>();

        for (int count = 0; count < maxParticles; count++) {
            // nextInt(15) - 7 gives an offset from -7 to 7.
            int x = random.nextInt(halfSize * 2 + 1) - halfSize;
            int z = random.nextInt(halfSize * 2 + 1) - halfSize;
            // x goes in the high 32 bits and z in the low 32. The mask stops a negative z from
            // sign-extending over x.
            long key = ((long) x << 32) | (z & 0xFFFFFFFFL);
            if (!usedPositions.add(key)) {
                // Redraws duplicate cells. With 225 cells and 5 picks this ends quickly.
                count--; // Retry if position was already used
                continue;
            }

            double blockX = getX() + x + 0.5;
            double blockZ = getZ() + z + 0.5;

            level().addParticle(CraftlingsParticles.SNOWFLAKE.get(),
                    blockX, baseY, blockZ,
                    0, 0.01, 0);
        }
    }
}
