/*
 * Supplies the ent's mesh and layer id; the walk and head turning are handled by CraftlingModel.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A tree creature; walks with ENT_WALK.
 */
public class EntModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "ent"), "main");

    public EntModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Hip at 24 - 10 = 14, shoulders at 14 - 13 = 1, head top at -7 (31 tall); the 14-long
        // arms reach y 15, one below the hip.
        MeshDefinition mesh = CraftlingModel.biped(8, 10, 13, 4, 14, 10);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
