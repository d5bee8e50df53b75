// Stand-in for the host (Minecraft/NeoForge): kind of a mob effect.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL }
