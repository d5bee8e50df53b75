/*
 * Supplies the knight's mesh and layer id; head turning and the baked walk come from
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
 * A knight in plain armour; walks with KNIGHT_WALK.
 */
public class KnightModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "knight"), "main");

    public KnightModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Same arguments as ArcherModel, so the two meshes are identical: hip at 13, shoulders at
        // 3, head top at -5, 29 pixels tall.
        MeshDefinition mesh = CraftlingModel.biped(8, 8, 10, 4, 11, 11);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
