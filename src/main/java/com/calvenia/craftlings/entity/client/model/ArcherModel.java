/*
 * Supplies the archer's mesh and layer id; the head turning and the baked walk are handled by
 * CraftlingModel using the part names biped creates.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A plain archer figure; walks with ARCHER_WALK.
 */
public class ArcherModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "archer"), "main");

    public ArcherModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // These are the same arguments KnightModel uses: hip at 24 - 11 = 13, shoulders at 3, head
        // top at -5, 29 pixels tall, and hands at y 14.
        MeshDefinition mesh = CraftlingModel.biped(8, 8, 10, 4, 11, 11);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
