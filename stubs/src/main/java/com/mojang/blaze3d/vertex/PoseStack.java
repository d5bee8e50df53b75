// Stand-in for the host (Minecraft/NeoForge): a stack of transforms that also records its operations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    /** Stand-in: every push/pop/translate/scale/mulPose in order, e.g. "scale 0.3 0.3 0.3". */
    public final List<String> ops = new ArrayList<>();
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));

    public void pushPose() {
        ops.add("push");
        Pose p = last();
        poses.addLast(new Pose(new Matrix4f(p.pose)));
    }

    public void popPose() {
        ops.add("pop");
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }

    public Pose last() { return poses.getLast(); }

    public boolean isEmpty() { return poses.size() == 1; }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) {
        ops.add("translate " + x + " " + y + " " + z);
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        ops.add("scale " + x + " " + y + " " + z);
        last().pose.scale(x, y, z);
    }

    public void mulPose(Quaternionfc q) {
        ops.add("rotate " + q.x() + " " + q.y() + " " + q.z() + " " + q.w());
        last().pose.rotate(q);
    }

    /**
     * Holds only the position matrix; the host's Pose also carries a normal matrix that rotations
     * and scales update.
     */
    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }
    }
}
