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
 * A broad guardian with a crystal on its head; walks with CRYSTAL_GUARDIAN_WALK.
 */
public class CrystalGuardianModel extends EntityModel<CraftlingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "crystal_guardian"), "main");

    private final ModelPart head;
    private final KeyframeAnimation walk;

    public CrystalGuardianModel(ModelPart root, AnimationDefinition walk) {
        super(root);
        this.head = root.getChild("head");
        // Baking binds the animation's bone names to this model's parts.
        this.walk = walk.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingBodies.biped(8, 12, 12, 5, 14, 11);
        mesh.getRoot().getChild("head").addOrReplaceChild("crystal", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-1, -12, -1, 2, 4, 2), PartPose.offset(0, 0, 0));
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
