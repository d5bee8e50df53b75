// Stand-in for the host (Minecraft/NeoForge): coloured dust fading from one RGB colour to another.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions implements ParticleOptions {
    private final int fromColor, toColor;
    private final float scale;

    public DustColorTransitionOptions(int fromColor, int toColor, float scale) {
        this.fromColor = fromColor & 0xFFFFFF;
        this.toColor = toColor & 0xFFFFFF;
        // The scale is kept as given, where vanilla clamps it to 0.01..4.
        this.scale = scale;
    }

    private static Vector3f rgb(int c) { return new Vector3f((c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F); }
    public float getScale() { return scale; }
    @Override public ParticleType<DustColorTransitionOptions> getType() { return ParticleTypes.DUST_COLOR_TRANSITION; }
}
