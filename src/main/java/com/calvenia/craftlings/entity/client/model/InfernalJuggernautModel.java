/*
 * Supplies the infernal juggernaut's mesh and layer id; CraftlingModel bakes its walk and turns
 * its head.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A bulky fiend; walks with INFERNAL_JUGGERNAUT_WALK.
 */
public class InfernalJuggernautModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "infernal_juggernaut"), "main");

    public InfernalJuggernautModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The 14-wide body with 6-thick limbs puts the arms at x ±(7 + 3) = ±10 and the legs at
        // ±3.5; hip at 12, shoulders at -1, head top at -9.
        MeshDefinition mesh = CraftlingModel.biped(8, 14, 13, 6, 14, 12);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
