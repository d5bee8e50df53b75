// Stand-in for the host (Minecraft/NeoForge): where an object reads its saved data.
package net.minecraft.world.level.storage;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);
    float getFloatOr(String key, float fallback);
    double getDoubleOr(String key, double fallback);
    String getStringOr(String key, String fallback);
    /** Stand-in for read(key, CompoundTag.CODEC). */
    Optional<CompoundTag> readCompound(String key);
}
