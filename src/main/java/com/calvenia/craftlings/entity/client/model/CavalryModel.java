/*
 * Builds a horse with a rider as flat children of the root and turns only the rider's head each
 * frame. It extends EntityModel directly instead of CraftlingModel, so no keyframe walk is baked
 * and every other part keeps its rest pose. The four legs come from CraftlingModel.legs, so their
 * boxes follow the same layout as the walking models.
 */
package com.calvenia.craftlings.entity.client.model;

import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A rider on a horse. It has no walk animation; only the rider's head follows the view.
 */
public class CavalryModel extends EntityModel<CraftlingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "cavalry"), "main");

    private final ModelPart head;

    public CavalryModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Horse: body from y 4 to 12, neck and head reaching up in front, legs down to 24.
        root.addOrReplaceChild("horse", CubeListBuilder.create().texOffs(0, 32)
                .addBox(-5, 0, -9, 10, 8, 18), PartPose.offset(0, 4, 0));
        // The neck box spans y -4 to 6 around its pivot at 4 and z -14 to -8, so it rises above
        // the body and in front of it, since the body starts at z -9.
        root.addOrReplaceChild("horse_head", CubeListBuilder.create().texOffs(0, 58)
                .addBox(-2.5f, -8, -6, 5, 10, 6), PartPose.offset(0, 4, -8));
        // Each pair hangs from y 12, the underside of the horse body, for 12 pixels down to the
        // ground at 24, placed 3 to either side; both pairs share texture column 48.
        CraftlingModel.legs(root, "front_right_leg", "front_left_leg", 3, 12, -6, 3, 12, 48);
        CraftlingModel.legs(root, "back_right_leg", "back_left_leg", 3, 12, 6, 3, 12, 48);
        // Rider seated on the middle of the horse.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-4, 0, -2, 8, 10, 4), PartPose.offset(0, -6, 1));
        // The head pivots at the top of the rider's body (y -6), so its box from -8 to 0 sits
        // above the torso and turns about the neck.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4, -8, -4, 8, 8, 8), PartPose.offset(0, -6, 1));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(32, 16)
                .addBox(-1.5f, -1, -1.5f, 3, 10, 3), PartPose.offset(-5.5f, -5, 1));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16)
                .addBox(-1.5f, -1, -1.5f, 3, 10, 3), PartPose.offset(5.5f, -5, 1));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CraftlingRenderState state) {
        super.setupAnim(state);
        // The state angles are in degrees and the part takes radians; nothing clamps them, so the
        // head turns as far as the state says.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
