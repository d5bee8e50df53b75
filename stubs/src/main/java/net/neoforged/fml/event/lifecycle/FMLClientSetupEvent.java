// Stand-in for the host (Minecraft/NeoForge): client setup, fired on the mod bus on the client only.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
