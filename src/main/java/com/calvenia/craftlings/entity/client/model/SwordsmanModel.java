/*
 * Supplies the swordsman's mesh and layer id; CraftlingModel handles the head and the baked walk.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A plain swordsman figure; walks with SWORDSMAN_WALK.
 */
public class SwordsmanModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "swordsman"), "main");

    public SwordsmanModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Hip at 24 - 10 = 14, shoulders at 4, head top at -4; the arms are 10 long, so the hands
        // end exactly on the hip line at 14.
        MeshDefinition mesh = CraftlingModel.biped(8, 8, 10, 4, 10, 10);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
