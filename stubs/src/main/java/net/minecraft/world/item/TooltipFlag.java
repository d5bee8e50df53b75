// Stand-in for the host (Minecraft/NeoForge): tooltip detail flags.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
