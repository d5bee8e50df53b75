package com.calvenia.craftlings.entity.client.model;

import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A light duelist figure; walks with DUELIST_WALK.
 */
public class DuelistModel extends EntityModel<CraftlingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "duelist"), "main");

    private final ModelPart head;
    private final KeyframeAnimation walk;

    public DuelistModel(ModelPart root, AnimationDefinition walk) {
        super(root);
        this.head = root.getChild("head");
        // Baking binds the animation's bone names to this model's parts.
        this.walk = walk.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingBodies.biped(8, 8, 10, 4, 11, 10);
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
