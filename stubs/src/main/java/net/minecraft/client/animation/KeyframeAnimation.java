// Stand-in for the host (Minecraft/NeoForge): an animation bound to model parts; applying it moves them.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public class KeyframeAnimation {
    private final AnimationDefinition definition;
    private final List<Entry> entries;

    private KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) {
        this.definition = definition;
        this.entries = entries;
    }

    static KeyframeAnimation bake(ModelPart root, AnimationDefinition definition) {
        List<Entry> entries = new ArrayList<>();
        definition.boneAnimations().forEach((bone, channels) -> {
            ModelPart part = root.getAnyDescendantWithName(bone)
                    .orElseThrow(() -> new IllegalArgumentException("Cannot animate " + bone + ", which does not exist in model"));
            for (AnimationChannel channel : channels) entries.add(new Entry(part, channel));
        });
        return new KeyframeAnimation(definition, entries);
    }

    /** Plays the animation along the walk cycle: walk position (ticks) sets the time, walk speed the strength. */
    public void applyWalk(float walkAnimationPos, float walkAnimationSpeed, float maxAnimationSpeed, float animationScaleFactor) {
        long millis = (long) (walkAnimationPos * 50.0F * maxAnimationSpeed);
        apply(millis, Math.min(walkAnimationSpeed * animationScaleFactor, 1.0F));
    }

    /** Adds the interpolated channel values at the given time to the parts, scaled by scale. */
    public void apply(long millis, float scale) {
        float seconds = millis / 1000.0F;
        float length = definition.lengthInSeconds();
        if (definition.looping() && length > 0) seconds %= length;
        Vector3f value = new Vector3f();
        for (Entry e : entries) {
            Keyframe[] kf = e.channel.keyframes();
            if (kf.length == 0) continue;
            int cur = 0;
            while (cur + 1 < kf.length && kf[cur + 1].timestamp() <= seconds) cur++;
            int next = Math.min(kf.length - 1, cur + 1);
            float span = kf[next].timestamp() - kf[cur].timestamp();
            float alpha = next != cur && span > 0 ? Math.min(1.0F, Math.max(0.0F, (seconds - kf[cur].timestamp()) / span)) : 0.0F;
            kf[next].interpolation().apply(value, alpha, kf, cur, next, scale);
            e.channel.target().apply(e.part, value);
        }
    }

    private record Entry(ModelPart part, AnimationChannel channel) {
    }
}
