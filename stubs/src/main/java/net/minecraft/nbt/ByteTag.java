// Stand-in for the host (Minecraft/NeoForge): NBT byte value.
package net.minecraft.nbt;

/**
 * valueOf makes a new tag on each call, where the host hands out cached instances.
 */
public record ByteTag(byte value) implements NumericTag {
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static ByteTag valueOf(boolean v) { return new ByteTag((byte) (v ? 1 : 0)); }
    @Override public ByteTag copy() { return this; }
    @Override public Number box() { return value; }
    @Override public String toString() { return value + "b"; }
}
