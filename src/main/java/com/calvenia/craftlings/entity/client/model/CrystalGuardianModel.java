/*
 * Supplies the crystal guardian's mesh and layer id; CraftlingModel bakes the walk it is given and
 * turns the head.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A broad guardian; walks with CRYSTAL_GUARDIAN_WALK.
 */
public class CrystalGuardianModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "crystal_guardian"), "main");

    public CrystalGuardianModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Hip at 24 - 11 = 13, shoulders at 1, head top at -7 (31 tall); the 12-wide body puts the
        // arms at x ±(6 + 2.5) = ±8.5.
        MeshDefinition mesh = CraftlingModel.biped(8, 12, 12, 5, 14, 11);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
