// Stand-in for the host (Minecraft/NeoForge): a biome (identified by its key; no climate data here).
package net.minecraft.world.level.biome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public final class Biome {
    private static final Map<ResourceKey<Biome>, Holder.Reference<Biome>> HOLDERS = new ConcurrentHashMap<>();

    private Biome() {}

    /** Stand-in: the one biome value for a key, as a holder (so biome tags can be checked). */
    public static Holder.Reference<Biome> holder(ResourceKey<Biome> key) {
        return HOLDERS.computeIfAbsent(key, k -> new Holder.Reference<>(k, new Biome()));
    }
}
