// Stand-in for the host (Minecraft/NeoForge): what moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF }
