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
 * The mark shown over a frozen mob: it hangs in place, rising very slowly, for a short while.
 */
public class Frozen extends TextureSheetParticle {

    protected Frozen(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        // The spawn motion is ignored so the mark stays over the mob's head.
        this.xd = 0;
        this.yd = 0.005;
        this.zd = 0;
        this.gravity = 0f;
        this.hasPhysics = false;
        this.quadSize *= 2.0f;
        this.lifetime = 30;
        this.pickSprite(sprites);
    }

    @Override
    public @NotNull ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Registered with registerSpriteSet, which hands over the sprites of particles/frozen.json.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(@NotNull SimpleParticleType type, @NotNull ClientLevel level,
                                       double x, double y, double z, double xd, double yd, double zd) {
            return new Frozen(level, x, y, z, this.sprites);
        }
    }
}
