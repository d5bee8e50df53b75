// Stand-in for the host (Minecraft/NeoForge): access to registries (here only passed along).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
