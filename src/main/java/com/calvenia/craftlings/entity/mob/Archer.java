/*
 * Defines a 15-health territorial archer whose ranged attack fires an ArcherArrow with a
 * distance-based upward allowance and a difficulty-scaled spread. Goal order is
 * registerSharedGoals, then a ranged goal at priority 1, then the patrol at priority 2. Land and
 * target lookups go to CraftlingLandRegistry keyed by Archer.class, and team lands come from
 * CraftlingsBlocks. Player damage kills it at once, and damage from a listed target class alerts
 * allies first.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;
import com.calvenia.craftlings.entity.ai.attack.CustomRangedAttackGoal;
import com.calvenia.craftlings.entity.projectile.ArcherArrow;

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
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"deprecation", "MethodDoesntCallSuperMethod"})
public class Archer extends TerritorialMob implements RangedAttackMob {

    public Archer(EntityType<? extends TerritorialMob> entityType, Level level) {

        super(entityType, level);
    }


    // The arrow's base damage of 1 is set on each shot rather than as an attribute here.
    public static AttributeSupplier.Builder createAttributes() {

        return createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 15)
                .add(Attributes.MOVEMENT_SPEED, 0.21D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }


    @Override
    public Block getOwnLand() {

        return CraftlingLandRegistry.getLandBlock(Archer.class);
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
    protected List<Block> getReplaceableLands() {

        return CraftlingLandRegistry.getReplaceableLands(Archer.class);
    }


    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {

        return CraftlingLandRegistry.getTargetClasses(Archer.class);
    }


    @Override
    protected void registerTerritoryPatrolGoals() {

        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }


    @Override
    protected void registerGoals() {

        registerSharedGoals();
        // Priority 1 outranks the patrol goal at 2, as lower numbers take precedence in the goal
        // selector.
        goalSelector.addGoal(1, new CustomRangedAttackGoal(this, 1.0D, 20, 15f));
        registerTerritoryPatrolGoals();
    }


    @Override
    protected void actuallyHurt(@NotNull ServerLevel serverLevel, DamageSource source, float amount) {

        // Player-caused damage zeroes health and calls die whatever the amount, skipping both the
        // ally alert and super.actuallyHurt.
        if (source.getEntity() instanceof Player) {

            this.setHealth(0);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // Allies are alerted only if the attacker matches a class in getTargetClasses, and the
            // alert comes before the damage is applied.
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

        // Plays the strong-attack sound itself and returns null, so no hurt sound event goes back
        // to the caller.
        playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);

        return null;
    }


    @Override
    public void performRangedAttack(@NotNull LivingEntity target, float distanceFactor) {

        ArcherArrow archerArrow = new ArcherArrow(CraftlingsEntities.ARCHER_ARROW.get(), this.level());
        archerArrow.setOwner(this);
        // The arrow starts 0.1 below the eye. dY is measured from that spawn height to a point 1.1
        // below the target's eye.
        archerArrow.setPos(this.getX(), this.getEyeY() - 0.1, this.getZ());

        double dX = target.getX() - this.getX();
        double dY = target.getEyeY() - 1.1 - archerArrow.getY();
        double dZ = target.getZ() - this.getZ();

        // Only the horizontal distance feeds the lift, and the aim is raised by a fifth of it. A
        // target 10 blocks away is therefore aimed 2 blocks higher.
        double distance = Math.sqrt(dX * dX + dZ * dZ);

        // Speed is 1.6. Spread is 14 minus four times the difficulty id, which gives 14, 10, 6 and
        // 2 for peaceful, easy, normal and hard.
        archerArrow.shoot(dX, dY + distance * 0.2, dZ, 1.6F, (float) (14 - this.level().getDifficulty().getId() * 4));
        archerArrow.setBaseDamage(1);
        this.level().addFreshEntity(archerArrow);
        // Pitch is 1 over a random 0.8 to 1.2, so about 0.83 to 1.25.
        playSound(SoundEvents.ARROW_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));

    }
}
