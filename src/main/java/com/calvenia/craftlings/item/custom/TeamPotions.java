/*
 * Turns a right-click into a thrown team projectile. The use method plays the throw sound, spawns
 * the projectile only when the level is not client-side, spends one item unless the player builds
 * instantly, and always reports success. createProjectile is the hook a subclass such as
 * FreezePotion overrides to throw a different projectile that carries the same team.
 */
package com.calvenia.craftlings.item.custom;

import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.projectile.TeamPotionProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A Sigil of Red or Blue Allegiance. Thrown, its projectile moves nearby mobs onto this team.
 */
public class TeamPotions extends Item {
    protected final TerritorialMob.CraftlingsTeam team;

    public TeamPotions(Item.Properties properties, TerritorialMob.CraftlingsTeam team) {
        super(properties);
        this.team = team;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // The pitch is 0.4 divided by a value in [0.8, 1.2), so it falls between about 0.33 and
        // 0.5; a roll of 0.5 gives 0.4 / 1.0 = 0.4.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SPLASH_POTION_THROW, SoundSource.PLAYERS,
                0.5F, 0.4F / (level.random.nextFloat() * 0.4F + 0.8F));

        if (!level.isClientSide) {
            // Thrown from the eyes along the player's look.
            ThrowableProjectile projectile = createProjectile(level, player);
            Vec3 look = player.getLookAngle();
            // The projectile flies at speed 1.5 along the look vector, and the inaccuracy of 1.0
            // adds a small random spread.
            projectile.shoot(look.x, look.y, look.z, 1.5F, 1.0F);
            level.addFreshEntity(projectile);
        }

        // Creative players keep the sigil.
        if (!player.getAbilities().instabuild) {
            itemStack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    protected ThrowableProjectile createProjectile(Level level, Player player) {
        return new TeamPotionProjectile(level, player, this.team, this);
    }
}
