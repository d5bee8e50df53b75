package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A tall wolf-headed brute with long arms; walks with WEREWOLF_WALK.
 */
public class WerewolfModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "werewolf"), "main");

    public WerewolfModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingModel.biped(8, 10, 18, 4, 18, 20);
        mesh.getRoot().getChild("head").addOrReplaceChild("snout", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-2, -4, -8, 4, 4, 4), PartPose.offset(0, 0, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
