// Stand-in for the host (Minecraft/NeoForge): quarter turns around the Y axis.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
