// Stand-in for the host (Minecraft/NeoForge): NBT map from names to tags, with the Optional-returning getters.
package net.minecraft.nbt;

import java.util.*;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * Insertion order is kept, where vanilla uses an unordered HashMap.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public Set<String> keySet() { return Collections.unmodifiableSet(tags.keySet()); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public @Nullable Tag get(String key) { return tags.get(key); }
    public @Nullable Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void remove(String key) { tags.remove(key); }

    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }

    private Optional<Tag> opt(String k) { return Optional.ofNullable(tags.get(k)); }

    public Optional<Integer> getInt(String k) { return opt(k).flatMap(Tag::asInt); }
    public Optional<Float> getFloat(String k) { return opt(k).flatMap(Tag::asFloat); }
    public Optional<Double> getDouble(String k) { return opt(k).flatMap(Tag::asDouble); }
    public Optional<Boolean> getBoolean(String k) { return opt(k).flatMap(Tag::asBoolean); }
    public Optional<String> getString(String k) { return opt(k).flatMap(Tag::asString); }
    public float getFloatOr(String k, float d) { return getFloat(k).orElse(d); }
    public double getDoubleOr(String k, double d) { return getDouble(k).orElse(d); }
    public boolean getBooleanOr(String k, boolean d) { return getBoolean(k).orElse(d); }
    public String getStringOr(String k, String d) { return getString(k).orElse(d); }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints map form such as {a=1}, not SNBT such as {a:1} as vanilla does.
     */
    @Override public String toString() { return tags.toString(); }
}
