// Stand-in for the host (Minecraft/NeoForge): what a payload handler knows about the connection it came from.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player on the receiving side: the server player for a payload sent to the server. */
    Player player();
}
