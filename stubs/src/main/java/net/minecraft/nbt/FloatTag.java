// Stand-in for the host (Minecraft/NeoForge): NBT float value.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    @Override public FloatTag copy() { return this; }
    @Override public Number box() { return value; }
    @Override public String toString() { return value + "f"; }
}
