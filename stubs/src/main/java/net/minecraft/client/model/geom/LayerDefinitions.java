// Stand-in for the host (Minecraft/NeoForge): all layer definitions: vanilla ones plus those mods registered.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> MODDED = new LinkedHashMap<>();

    private LayerDefinitions() {
    }

    /** Stand-in: a layer registered by a mod (EntityRenderersEvent.RegisterLayerDefinitions). */
    public static void registerModded(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        if (MODDED.putIfAbsent(layer, definition) != null) throw new IllegalArgumentException("Duplicate registration for " + layer);
    }

    /**
     * Only the arrow and wither layers are built here, plus those registered, whereas Minecraft
     * builds every vanilla layer.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        MeshDefinition arrow = new MeshDefinition();
        arrow.getRoot().addOrReplaceChild("back", CubeListBuilder.create().addBox(-8, -0.5F, -0.5F, 16, 1, 1), PartPose.ZERO);
        arrow.getRoot().addOrReplaceChild("cross", CubeListBuilder.create().texOffs(0, 5).addBox(-7, -2.5F, -2.5F, 3, 5, 5), PartPose.ZERO);
        roots.put(ModelLayers.ARROW, LayerDefinition.create(arrow, 32, 32));
        roots.put(ModelLayers.WITHER, WitherBossModel.createBodyLayer(CubeDeformation.NONE));
        MODDED.forEach((layer, definition) -> roots.put(layer, definition.get()));
        return roots;
    }
}
