// Stand-in for the host (Minecraft/NeoForge): equipment slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
