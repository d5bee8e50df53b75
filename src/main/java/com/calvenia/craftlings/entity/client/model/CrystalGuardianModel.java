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
 * A broad guardian with a crystal on its head; walks with CRYSTAL_GUARDIAN_WALK.
 */
public class CrystalGuardianModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "crystal_guardian"), "main");

    public CrystalGuardianModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = CraftlingModel.biped(8, 12, 12, 5, 14, 11);
        mesh.getRoot().getChild("head").addOrReplaceChild("crystal", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-1, -12, -1, 2, 4, 2), PartPose.offset(0, 0, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
