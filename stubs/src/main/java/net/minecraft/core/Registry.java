// Stand-in for the host (Minecraft/NeoForge): id <-> value registry.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * register accepts only a MappedRegistry here and passes no registration info, where the host
 * writes through any WritableRegistry.
 */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    @Nullable T getValue(@Nullable ResourceLocation id);
    @Nullable ResourceLocation getKey(T value);
    Holder<T> wrapAsHolder(T value);
    Optional<Holder.Reference<T>> get(ResourceLocation id);
    Set<ResourceLocation> keySet();
    Stream<T> stream();

    default boolean containsKey(ResourceLocation id) { return get(id).isPresent(); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
