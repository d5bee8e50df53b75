package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A horse body on four legs with a human torso at its front; walks with CENTAUR_WALK, which moves
 * the four legs and both arms.
 */
public class CentaurModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "centaur"), "main");

    public CentaurModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Horse body from y 4 to 12, the legs below it down to the ground at 24.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 32)
                .addBox(-5, 0, -9, 10, 8, 18), PartPose.offset(0, 4, 0));
        CraftlingModel.legs(root, "front_right_leg", "front_left_leg", 3, 12, -6, 3, 12, 48);
        CraftlingModel.legs(root, "back_right_leg", "back_left_leg", 3, 12, 6, 3, 12, 48);
        // The human torso stands on the front of the horse body.
        root.addOrReplaceChild("torso", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-4, 0, -2, 8, 10, 4), PartPose.offset(0, -6, -6));
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4, -8, -4, 8, 8, 8), PartPose.offset(0, -6, -6));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(32, 16)
                .addBox(-1.5f, -1, -1.5f, 3, 10, 3), PartPose.offset(-5.5f, -5, -6));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16)
                .addBox(-1.5f, -1, -1.5f, 3, 10, 3), PartPose.offset(5.5f, -5, -6));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
