// Stand-in for the host (Minecraft/NeoForge): a value for a bone at a time (seconds) and how to reach it.
package net.minecraft.client.animation;

import org.joml.Vector3fc;

public record Keyframe(float timestamp, Vector3fc target, AnimationChannel.Interpolation interpolation) {
}
