// Stand-in for the host (Minecraft/NeoForge): NBT double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    @Override public DoubleTag copy() { return this; }
    @Override public Number box() { return value; }
    @Override public String toString() { return value + "d"; }
}
