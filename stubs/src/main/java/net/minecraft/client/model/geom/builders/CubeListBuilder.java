// Stand-in for the host (Minecraft/NeoForge): collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) { xTexOffs = u; yTexOffs = v; return this; }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        return addBox(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, x, y, z, w, h, d, grow));
        return this;
    }

    public List<CubeDefinition> getCubes() { return List.copyOf(cubes); }

    public record CubeDefinition(int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        /**
         * u and v play no part here, unlike Minecraft, where they set each face's texture
         * coordinates.
         */
        public ModelPart.Cube bake() {
            return new ModelPart.Cube(x - grow.growX(), y - grow.growY(), z - grow.growZ(),
                    x + w + grow.growX(), y + h + grow.growY(), z + d + grow.growZ());
        }
    }
}
