// Stand-in for the host (Minecraft/NeoForge): vanilla model layers the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation ARROW = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("arrow"), "main");
    public static final ModelLayerLocation WITHER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("wither"), "main");

    private ModelLayers() {
    }
}
