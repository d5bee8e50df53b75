// Stand-in for the host (Minecraft/NeoForge): client sound output.
package net.minecraft.client.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    /** Stand-in: plays a UI sound (the host builds a sound instance). */
    public void playUiSound(ResourceLocation sound) {
    }
}
