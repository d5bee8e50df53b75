/*
 * Supplies the samurai's mesh and layer id; head turning and the baked walk come from
 * CraftlingModel.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A samurai figure; walks with SAMURAI_WALK.
 */
public class SamuraiModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "samurai"), "main");

    public SamuraiModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The 9-wide body halves to 4.5, placing the legs at x ±2.25 and the arms at ±6.5; hip at
        // 11, shoulders at -2, head top at -10 (34 tall).
        MeshDefinition mesh = CraftlingModel.biped(8, 9, 13, 4, 13, 13);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
