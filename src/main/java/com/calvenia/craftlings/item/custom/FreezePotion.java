package com.calvenia.craftlings.item.custom;

import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.projectile.FreezePotionProjectile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The Freeze Potion. Thrown like a sigil, its projectile freezes the mobs around where it lands.
 */
public class FreezePotion extends TeamPotions {

    public FreezePotion(Item.Properties properties, TerritorialMob.CraftlingsTeam team) {
        super(properties, team);
    }

    @Override
    protected ThrowableProjectile createProjectile(Level level, Player player) {
        return new FreezePotionProjectile(level, player, this.team, this);
    }
}
