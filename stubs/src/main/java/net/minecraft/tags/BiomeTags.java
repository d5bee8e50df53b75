// Stand-in for the host (Minecraft/NeoForge): biome tags used here, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    /**
     * Members are fixed here; the game reads tag contents from data packs.
     */
    public static final TagKey<Biome> IS_OCEAN = create("is_ocean", "deep_frozen_ocean deep_cold_ocean deep_ocean"
            + " deep_lukewarm_ocean frozen_ocean ocean cold_ocean lukewarm_ocean warm_ocean");
    public static final TagKey<Biome> IS_RIVER = create("is_river", "river frozen_river");

    private BiomeTags() {}

    private static TagKey<Biome> create(String name, String members) {
        return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name)).withMembers(members);
    }
}
