// Stand-in for the host (Minecraft/NeoForge): factory of the damage sources in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * No registry here; the game's resolves damage types through registry access.
 */
public class DamageSources {
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return new DamageSource("arrow", arrow, owner); }
    public DamageSource thorns(Entity source) { return new DamageSource("thorns", source, source); }
}
