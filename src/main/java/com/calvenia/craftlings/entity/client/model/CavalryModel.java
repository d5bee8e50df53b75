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
 * A rider on a horse. It has no keyframe walk; the horse's legs swing from the walk position in
 * setupAnim instead.
 */
public class CavalryModel extends EntityModel<CraftlingRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "cavalry"), "main");

    private final ModelPart head;
    private final ModelPart frontRightLeg;
    private final ModelPart frontLeftLeg;
    private final ModelPart backRightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    public CavalryModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.frontRightLeg = root.getChild("front_right_leg");
        this.frontLeftLeg = root.getChild("front_left_leg");
        this.backRightLeg = root.getChild("back_right_leg");
        this.backLeftLeg = root.getChild("back_left_leg");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Horse: body from y 4 to 12, neck and head reaching up in front, legs down to 24.
        root.addOrReplaceChild("horse", CubeListBuilder.create().texOffs(0, 32)
                .addBox(-5, 0, -9, 10, 8, 18), PartPose.offset(0, 4, 0));
        root.addOrReplaceChild("horse_head", CubeListBuilder.create().texOffs(0, 58)
                .addBox(-2.5f, -8, -6, 5, 10, 6), PartPose.offset(0, 4, -8));
        CraftlingModel.legs(root, "front_right_leg", "front_left_leg", 3, 12, -6, 3, 12, 48);
        CraftlingModel.legs(root, "back_right_leg", "back_left_leg", 3, 12, 6, 3, 12, 48);
        // Rider seated on the middle of the horse.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-4, 0, -2, 8, 10, 4), PartPose.offset(0, -6, 1));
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
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // Diagonal legs move together: a trot. The swing grows with the walk speed, so a standing
        // horse keeps its legs straight.
        float swing = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.2f * state.walkAnimationSpeed;
        this.frontRightLeg.xRot = swing;
        this.backLeftLeg.xRot = swing;
        this.frontLeftLeg.xRot = -swing;
        this.backRightLeg.xRot = -swing;
        // The rider's arms hold the reins and only bob a little.
        this.rightArm.xRot = -0.4f + swing * 0.2f;
        this.leftArm.xRot = -0.4f - swing * 0.2f;
    }
}
