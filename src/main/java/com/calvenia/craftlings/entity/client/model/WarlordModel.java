/*
 * Supplies the warlord's mesh and layer id; CraftlingModel turns the head and plays the walk.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A tall warlord; walks with WARLORD_WALK.
 */
public class WarlordModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "warlord"), "main");

    public WarlordModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Same arguments as GrandKnightModel: hip at 10, shoulders at 10 - 15 = -5, head top at
        // -14, 38 pixels tall.
        MeshDefinition mesh = CraftlingModel.biped(9, 10, 15, 5, 15, 14);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
