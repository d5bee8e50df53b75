/*
 * Defines a mid-weight territorial melee mob: it chases enemies at unmodified speed, patrols its
 * land, and gets its targets and land blocks from CraftlingLandRegistry keyed by Duelist.class.
 * Incoming damage passes through actuallyHurt, where player hits are fatal and hits from
 * registered enemies alert allies.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class Duelist extends TerritorialMob {
    public Duelist(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Extends the shared TerritorialMob attributes with 22 health, 8.5 attack damage and 0.26
     * movement speed, the fastest base speed among these mobs.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 22.0)
                .add(Attributes.MOVEMENT_SPEED, 0.26)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 8.5);
    }

    @Override
    protected void registerGoals() {
        registerSharedGoals();
        // Priority 1 runs ahead of the priority-2 patrol goal; speed modifier 1.0 chases at base
        // speed, and true keeps pursuit going when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Duelist.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Duelist.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Duelist.class);
    }

    @Override
    public Block getRedTeamLand() {
        return CraftlingsBlocks.RED_TEAM_LAND.get();
    }

    @Override
    public Block getBlueTeamLand() {
        return CraftlingsBlocks.BLUE_TEAM_LAND.get();
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float damage) {
        // Any damage caused by a player kills at once via setHealth(0) and die, and returns before
        // super.actuallyHurt, so the damage amount never matters here.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }
        // Allies are alerted only when the living attacker is an instance of a registered target
        // class; in every case other than a player hit, the damage is still applied through super.
        if (source.getEntity() instanceof LivingEntity attacker) {
            if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                alertAllies(attacker);
            }
        }
        super.actuallyHurt(level, source, damage);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null; // silent ambient
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource source) {
        // The sound is played here directly and null is returned, so the base hurt-sound lookup
        // gets nothing to play.
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }
}
