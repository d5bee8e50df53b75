// Stand-in for the host (Minecraft/NeoForge): the vanilla particle types used here (registered as minecraft:<name>).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType CRIT = simple("crit");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType GLOW = simple("glow");
    public static final SimpleParticleType LAVA = simple("lava");
    public static final SimpleParticleType PORTAL = simple("portal");
    public static final SimpleParticleType SCULK_CHARGE_POP = simple("sculk_charge_pop");
    public static final SimpleParticleType SMALL_FLAME = simple("small_flame");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");
    public static final SimpleParticleType WHITE_SMOKE = simple("white_smoke");
    public static final SimpleParticleType WITCH = simple("witch");
    /**
     * Built with no codecs, where vanilla defines a codec and stream codec for its options.
     */
    public static final ParticleType<DustColorTransitionOptions> DUST_COLOR_TRANSITION =
            Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace("dust_color_transition"),
                    new ParticleType<DustColorTransitionOptions>(false) {});

    /**
     * Every type here gets overrideLimiter false, where vanilla sets it true for a few, such as
     * explosion.
     */
    private static SimpleParticleType simple(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
