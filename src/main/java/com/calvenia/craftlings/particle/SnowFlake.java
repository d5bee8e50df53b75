package com.calvenia.craftlings.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * A small snowflake that keeps a little of its spawn motion and drifts slowly down.
 */
public class SnowFlake extends TextureSheetParticle {

    protected SnowFlake(ClientLevel level, double x, double y, double z,
                        double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // Only part of the given motion is kept, so a burst spreads a little and then settles.
        this.xd = xd * 0.4;
        this.yd = yd * 0.4 - 0.02;
        this.zd = zd * 0.4;
        this.gravity = 0.05f;
        this.quadSize *= 0.6f;
        // 40 to 59 ticks.
        this.lifetime = 40 + level.random.nextInt(20);
        this.pickSprite(sprites);
    }

    @Override
    public @NotNull ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Registered with registerSpriteSet, which hands over the sprites of particles/snowflake.json.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(@NotNull SimpleParticleType type, @NotNull ClientLevel level,
                                       double x, double y, double z, double xd, double yd, double zd) {
            return new SnowFlake(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
