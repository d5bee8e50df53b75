/*
 * Supplies the werewolf's mesh and layer id; the posing and the baked walk come from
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
 * A tall brute with long arms; walks with WEREWOLF_WALK.
 */
public class WerewolfModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "werewolf"), "main");

    public WerewolfModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The 20-long legs put the hip at 4 and the 18-tall body puts the shoulders at -14, so the
        // head top is at -22 (46 tall); the arms end at y 4.
        MeshDefinition mesh = CraftlingModel.biped(8, 10, 18, 4, 18, 20);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
