// Stand-in for the host (Minecraft/NeoForge): a player's abilities (creative building, flight, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, instabuild;
}
