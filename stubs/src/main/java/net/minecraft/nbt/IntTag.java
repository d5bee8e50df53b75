// Stand-in for the host (Minecraft/NeoForge): NBT int value.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    public static IntTag valueOf(int v) { return new IntTag(v); }
    @Override public IntTag copy() { return this; }
    @Override public Number box() { return value; }
    @Override public String toString() { return value + ""; }
}
