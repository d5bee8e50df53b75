/*
 * Defines a 28-health territorial melee mob that chases targets with the vanilla MeleeAttackGoal.
 * Goals go in as registerSharedGoals, then the melee goal at priority 1, then the patrol at
 * priority 2. Land and target lookups are delegated to CraftlingLandRegistry keyed by
 * Cavalry.class, with team lands from CraftlingsBlocks. Player damage kills it instantly, and
 * damage from a listed target class alerts allies before that damage lands.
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

@SuppressWarnings({"deprecation", "MethodDoesntCallSuperMethod"})
public class Cavalry extends TerritorialMob {

    public Cavalry(EntityType<? extends TerritorialMob> entityType, Level level) {

        super(entityType, level);
    }


    // Unlike the ranged mobs, this one has an attack damage attribute of 9, since its hits are
    // melee, and its speed of 0.22 is slightly above their 0.21.
    public static AttributeSupplier.Builder createAttributes() {

        return createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 28)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.ATTACK_DAMAGE, 9);
    }


    @Override
    protected void registerTerritoryPatrolGoals() {

        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }


    @Override
    protected void registerGoals() {

        registerSharedGoals();
        // Speed modifier 1.6 applies while chasing, and true keeps it following the target even
        // when the target is out of sight. Priority 1 beats the patrol's 2.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.6, true));
        registerTerritoryPatrolGoals();
    }


    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {

        return CraftlingLandRegistry.getTargetClasses(Cavalry.class);
    }


    @Override
    protected List<Block> getReplaceableLands() {

        return CraftlingLandRegistry.getReplaceableLands(Cavalry.class);
    }


    @Override
    public Block getOwnLand() {

        return CraftlingLandRegistry.getLandBlock(Cavalry.class);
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
    protected void actuallyHurt(@NotNull ServerLevel serverLevel, DamageSource source, float amount) {

        // Any player-caused damage zeroes health and calls die, returning before the ally alert
        // and super.actuallyHurt.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // alertAllies runs only for attackers that match a class in getTargetClasses, and it
            // runs before the damage is applied.
            if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                alertAllies(attacker);
            }
        }

        super.actuallyHurt(serverLevel, source, amount);
    }


    @Override
    protected SoundEvent getAmbientSound() {

        // Null means the mob has no ambient sound.
        return null;
    }


    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource damageSource) {

        // Plays the strong-attack sound directly and returns null, so no hurt sound event is
        // returned.
        playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);

        return null;
    }
}
