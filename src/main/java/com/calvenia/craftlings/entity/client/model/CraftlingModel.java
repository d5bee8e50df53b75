package com.calvenia.craftlings.entity.client.model;

import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Base of the Craftlings models that walk with a keyframe animation: the head follows the view and
 * the baked walk plays from the render state. Also builds the box bodies they share; sizes are in
 * model pixels and the feet stand on y = 24, the ground line of an entity model.
 */
abstract class CraftlingModel extends EntityModel<CraftlingRenderState> {
    private final ModelPart head;
    private final KeyframeAnimation walk;

    protected CraftlingModel(ModelPart root, AnimationDefinition walk) {
        super(root);
        this.head = root.getChild("head");
        // Baking binds the animation's bone names to this model's parts.
        this.walk = walk.bake(root);
    }

    @Override
    public void setupAnim(CraftlingRenderState state) {
        // The super call puts every part back to its rest pose first.
        super.setupAnim(state);
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        this.walk.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
    }

    /**
     * Builds body, head, arms and legs as direct children of the root, so the walk animations
     * find them by name. For example head 8, body 8x12, legs 12 give a 32 pixel tall mob.
     */
    static MeshDefinition biped(int head, int bodyW, int bodyH, int limb, int armLen, int legLen) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float hip = 24 - legLen;
        float shoulder = hip - bodyH;
        float half = bodyW / 2f;
        float l = limb / 2f;
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 20)
                .addBox(-half, 0, -l, bodyW, bodyH, limb), PartPose.offset(0, shoulder, 0));
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-head / 2f, -head, -head / 2f, head, head, head), PartPose.offset(0, shoulder, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(32, 20)
                .addBox(-l, -1, -l, limb, armLen, limb), PartPose.offset(-half - l, shoulder + 1, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 20)
                .addBox(-l, -1, -l, limb, armLen, limb), PartPose.offset(half + l, shoulder + 1, 0));
        legs(root, "right_leg", "left_leg", half / 2f, hip, 0, limb, legLen, 48);
        return mesh;
    }

    /**
     * Adds a pair of legs hanging from the hip line at depth z, spread by dx either side.
     */
    static void legs(PartDefinition root, String right, String left, float dx, float hip, float z,
                     int limb, int legLen, int u) {
        float l = limb / 2f;
        root.addOrReplaceChild(right, CubeListBuilder.create().texOffs(u, 20)
                .addBox(-l, 0, -l, limb, legLen, limb), PartPose.offset(-dx, hip, z));
        root.addOrReplaceChild(left, CubeListBuilder.create().texOffs(u + 8, 20)
                .addBox(-l, 0, -l, limb, legLen, limb), PartPose.offset(dx, hip, z));
    }
}
