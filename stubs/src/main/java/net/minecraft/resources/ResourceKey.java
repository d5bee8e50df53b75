// Stand-in for the host (Minecraft/NeoForge): typed key of an entry (registry id + entry id).
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Each call makes a new record; Minecraft interns keys, so there equal keys are one object.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), location);
    }

    public boolean isFor(ResourceKey<? extends Registry<?>> registryKey) { return registry.equals(registryKey.location()); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
