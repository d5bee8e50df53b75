/*
 * Supplies the kobold's mesh and layer id; CraftlingModel poses it and plays the walk it is given.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A small kobold; walks with KOBOLD_WALK.
 */
public class KoboldModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "kobold"), "main");

    public KoboldModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The odd head size of 7 gives a head box from -3.5 to 3.5; hip at 24 - 12 = 12, shoulders
        // at 1, head top at -6.
        MeshDefinition mesh = CraftlingModel.biped(7, 8, 11, 3, 10, 12);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
