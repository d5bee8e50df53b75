package com.calvenia.craftlings.entity.client.model;

import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A tall armoured knight; holds the same limbs as KnightModel, so it walks with KNIGHT_WALK.
 */
public class GrandKnightModel extends EntityModel<CraftlingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "grand_knight"), "main");

    private final ModelPart head;
    private final KeyframeAnimation walk;

    public GrandKnightModel(ModelPart root, AnimationDefinition walk) {
        super(root);
        this.head = root.getChild("head");
        // Baking binds the animation's bone names to this model's parts.
        this.walk = walk.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingBodies.biped(9, 10, 15, 5, 15, 14);
        mesh.getRoot().getChild("head").addOrReplaceChild("plume", CubeListBuilder.create().texOffs(36, 0)
                .addBox(-0.5f, -12, -3, 1, 3, 6), PartPose.offset(0, 0, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CraftlingRenderState state) {
        // The super call puts every part back to its rest pose first.
        super.setupAnim(state);
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        this.walk.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
    }
}
