// Stand-in for the host (Minecraft/NeoForge): why an entity is being created.
package net.minecraft.world.entity;

public enum EntitySpawnReason { SPAWNER, MOB_SUMMONED, SPAWN_ITEM_USE, DISPENSER, LOAD }
