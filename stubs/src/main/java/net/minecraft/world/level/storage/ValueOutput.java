// Stand-in for the host (Minecraft/NeoForge): where an object writes its saved data.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putBoolean(String key, boolean value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putString(String key, String value);
}
