// Stand-in for the host (Minecraft/NeoForge): mirroring of a placed template.
package net.minecraft.world.level.block;

public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
