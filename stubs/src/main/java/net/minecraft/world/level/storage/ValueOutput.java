// Stand-in for the host (Minecraft/NeoForge): where an object writes its saved data.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public interface ValueOutput {
    void putBoolean(String key, boolean value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putString(String key, String value);
    /** Stand-in for store(key, CompoundTag.CODEC, tag). */
    void putCompound(String key, CompoundTag tag);
}
