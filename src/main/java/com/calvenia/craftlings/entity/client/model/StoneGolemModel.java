/*
 * Supplies the stone golem's mesh and layer id; the walk passed in is baked by CraftlingModel and
 * works as long as its bones match the part names biped creates.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A stone golem; holds the same limbs as CrystalGuardianModel, so it walks with CRYSTAL_GUARDIAN_WALK.
 */
public class StoneGolemModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "stone_golem"), "main");

    public StoneGolemModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // Hip at 24 - 14 = 10, shoulders at -6, head top at -14 (38 tall); the 18-long arms sit at
        // x ±10 and hang down to y 12.
        MeshDefinition mesh = CraftlingModel.biped(8, 14, 16, 6, 18, 14);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
