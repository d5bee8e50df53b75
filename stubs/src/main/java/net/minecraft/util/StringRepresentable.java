// Stand-in for the host (Minecraft/NeoForge): a value with a serialized (lower-case) name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
