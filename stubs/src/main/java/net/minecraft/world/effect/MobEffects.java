// Stand-in for the host (Minecraft/NeoForge): holder of the vanilla mob effects; none is used, so nothing is registered.
package net.minecraft.world.effect;

public class MobEffects {
}
