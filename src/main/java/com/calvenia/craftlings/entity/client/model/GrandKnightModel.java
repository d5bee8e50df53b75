/*
 * Supplies the grand knight's mesh and layer id; the walk passed in only has to name the body
 * parts that biped creates, which are the same names KnightModel has.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A tall armoured knight; holds the same limbs as KnightModel, so it walks with KNIGHT_WALK.
 */
public class GrandKnightModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "grand_knight"), "main");

    public GrandKnightModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // These are the same arguments WarlordModel uses: hip at 24 - 14 = 10, shoulders at -5,
        // head top at -14, 38 pixels tall.
        MeshDefinition mesh = CraftlingModel.biped(9, 10, 15, 5, 15, 14);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
