// Stand-in for the host (Minecraft/NeoForge): NBT string value.
package net.minecraft.nbt;

import java.util.Optional;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String v) { return new StringTag(v); }
    @Override public StringTag copy() { return this; }
    @Override public Optional<String> asString() { return Optional.of(value); }
    /**
     * Quotes and backslashes are not escaped, unlike vanilla.
     */
    @Override public String toString() { return "\"" + value + "\""; }
}
