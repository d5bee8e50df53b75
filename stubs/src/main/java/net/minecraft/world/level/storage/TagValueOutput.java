// Stand-in for the host (Minecraft/NeoForge): a ValueOutput writing into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag output;

    TagValueOutput(CompoundTag output) {
        this.output = output;
    }

    public static TagValueOutput createWithoutContext(ProblemReporter problemReporter) {
        return new TagValueOutput(new CompoundTag());
    }

    @Override public void putBoolean(String key, boolean value) { output.putBoolean(key, value); }
    /**
     * Stores a double tag, while Minecraft's putFloat writes a float tag.
     */
    @Override public void putFloat(String key, float value) { output.put(key, DoubleTag.valueOf(value)); }
    @Override public void putDouble(String key, double value) { output.putDouble(key, value); }
    @Override public void putString(String key, String value) { output.putString(key, value); }
    @Override public void putCompound(String key, CompoundTag tag) { output.put(key, tag.copy()); }

    public CompoundTag buildResult() { return output; }
}
