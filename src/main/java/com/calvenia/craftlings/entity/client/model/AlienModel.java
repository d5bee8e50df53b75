/*
 * Supplies the alien's mesh and layer id; rest pose, head turning and the walk all come from
 * CraftlingModel, which bakes the given walk against the part names biped creates.
 */
package com.calvenia.craftlings.entity.client.model;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A slim alien with a large head and long arms; walks with ALIEN_WALK.
 */
public class AlienModel extends CraftlingModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("craftlings", "alien"), "main");

    public AlienModel(ModelPart root, AnimationDefinition walk) {
        super(root, walk);
    }

    public static LayerDefinition createBodyLayer() {
        // The hip sits at 24 - 12 = 12 and the shoulders at 12 - 12 = 0, so the head top reaches
        // -10 (34 pixels tall) and the 14-long arms hang to y 14.
        MeshDefinition mesh = CraftlingModel.biped(10, 8, 12, 3, 14, 12);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
