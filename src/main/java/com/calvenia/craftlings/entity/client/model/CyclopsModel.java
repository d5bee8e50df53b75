/*
 * Supplies the cyclops mesh and layer id; the posing and the baked walk come from CraftlingModel.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A heavy giant; walks with CYCLOPS_WALK.
 */
public class CyclopsModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "cyclops"), "main");

    public CyclopsModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The short legs put the hip at 24 - 9 = 15 and the shoulders at 5, so the head top is at
        // -5; the 12-long arms hang past the hip to y 17.
        MeshDefinition mesh = CraftlingModel.biped(10, 12, 10, 5, 12, 9);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
