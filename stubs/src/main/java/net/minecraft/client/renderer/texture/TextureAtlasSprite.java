// Stand-in for the host (Minecraft/NeoForge): one sprite of a texture atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final boolean missing;

    /** Stand-in: name is the sprite id, missing whether its texture file is absent. */
    public TextureAtlasSprite(ResourceLocation name, boolean missing) {
        this.name = name;
        this.missing = missing;
    }

    public ResourceLocation name() { return name; }
    public boolean missing() { return missing; }
}
