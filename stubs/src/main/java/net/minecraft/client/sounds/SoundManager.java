// Stand-in for the host (Minecraft/NeoForge): client sound output; records what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    /** Stand-in: ids of the UI sounds played, in order. */
    public final List<ResourceLocation> played = new ArrayList<>();

    /** Stand-in: plays a UI sound (the host builds a sound instance). */
    public void playUiSound(ResourceLocation sound) {
        played.add(sound);
    }
}
