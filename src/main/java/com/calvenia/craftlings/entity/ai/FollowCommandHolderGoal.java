/*
 * Makes a mob walk toward a nearby player who is holding a SigilOfAllegiance in either hand.
 * canUse scans the players inside the mob's bounding box inflated by range and stores the first
 * match in targetPlayer. start and tick then repath to that player on every call while the player
 * is alive, and stop clears the player and halts navigation. Only the MOVE flag is claimed, so
 * look goals can still run alongside it.
 */
package com.calvenia.craftlings.entity.ai;

import com.calvenia.craftlings.item.custom.SigilOfAllegiance;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class FollowCommandHolderGoal extends Goal {
    private final Mob mob;
    private Player targetPlayer;
    private final double speed;
    private final double range;

    public FollowCommandHolderGoal(Mob mob, double speed, double range) {
        this.mob = mob;
        this.speed = speed;
        this.range = range;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        List<Player> players = this.mob.level().getEntitiesOfClass(Player.class, this.mob.getBoundingBox().inflate(this.range));
        for (Player player : players) {
            // The first matching player in the returned list wins, not the nearest. With no
            // canContinueToUse override, the default re-runs canUse, so each check can switch to
            // another holder, and the goal ends once no holder is left in range.
            if (player.isHolding(item -> item.getItem() instanceof SigilOfAllegiance)) {
                this.targetPlayer = player;
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.targetPlayer, this.speed);
    }

    @Override
    public void stop() {
        this.targetPlayer = null;
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (this.targetPlayer != null && this.targetPlayer.isAlive()) {
            this.mob.getNavigation().moveTo(this.targetPlayer, this.speed);
        }
    }
}
