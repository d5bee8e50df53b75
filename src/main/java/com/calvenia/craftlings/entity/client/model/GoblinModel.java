/*
 * Supplies the goblin's mesh and layer id; CraftlingModel poses the head and plays the walk it is
 * given.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A small goblin with a big head; walks with GOBLIN_WALK.
 */
public class GoblinModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "goblin"), "main");

    public GoblinModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The 9-wide head is wider than the 8-wide body; hip at 24 - 12 = 12, shoulders at 3, head
        // top at -6, with 3-thick limbs.
        MeshDefinition mesh = CraftlingModel.biped(9, 8, 9, 3, 10, 12);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
