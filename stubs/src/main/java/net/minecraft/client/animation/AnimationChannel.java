// Stand-in for the host (Minecraft/NeoForge): the keyframes of one property (rotation) of a bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next, float scale);
    }

    /**
     * Only ROTATION here; the game's Targets also offers POSITION and SCALE.
     */
    public static class Targets {
        public static final Target ROTATION = ModelPart::offsetRotation;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, kf, cur, next, scale) ->
                kf[cur].target().lerp(kf[next].target(), alpha, dest).mul(scale);

    }
}
