// Stand-in for the host (Minecraft/NeoForge): marker of events that belong on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
