// Stand-in for the host (Minecraft/NeoForge): a ValueInput reading from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
    private final CompoundTag input;

    private TagValueInput(CompoundTag input) {
        this.input = input;
    }

    public static ValueInput create(ProblemReporter problemReporter, HolderLookup.Provider lookup, CompoundTag tag) {
        // Reporter and lookup are ignored here, while Minecraft keeps both for reporting problems
        // and decoding registry values.
        return new TagValueInput(tag);
    }

    @Override public boolean getBooleanOr(String key, boolean fallback) { return input.getBooleanOr(key, fallback); }
    @Override public float getFloatOr(String key, float fallback) { return (float) input.getDoubleOr(key, fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return input.getDoubleOr(key, fallback); }
    @Override public String getStringOr(String key, String fallback) { return input.getStringOr(key, fallback); }
    @Override public Optional<CompoundTag> readCompound(String key) { return input.get(key) instanceof CompoundTag tag ? Optional.of(tag.copy()) : Optional.empty(); }
}
