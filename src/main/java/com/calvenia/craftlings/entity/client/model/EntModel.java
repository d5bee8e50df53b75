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
 * A tree creature with a branch crown; walks with ENT_WALK.
 */
public class EntModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "ent"), "main");

    public EntModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingModel.biped(8, 10, 13, 4, 14, 10);
        mesh.getRoot().getChild("head").addOrReplaceChild("crown", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-5, -11, -1, 10, 3, 2), PartPose.offset(0, 0, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
