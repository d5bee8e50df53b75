// Stand-in for the host (Minecraft/NeoForge): a world's registries (here only passed along).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** Stand-in: the one instance the stand-in's levels hand out. */
    RegistryAccess BUILT_IN = new RegistryAccess() {};
}
