/*
 * Defines a 35-health territorial archer that fires CentaurArrows on a computed arc.
 * performRangedAttack first leads the target horizontally by its current velocity over an
 * estimated flight time. It then solves for the low launch angle that reaches that point at speed
 * 1.2 under a gravity of 0.05. Goal order is registerSharedGoals, then a ranged goal at priority
 * 1, then the patrol at priority 2. Lookups go to CraftlingLandRegistry keyed by Centaur.class;
 * player damage kills it outright, and damage from a listed target class alerts allies first.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;
import com.calvenia.craftlings.entity.ai.attack.CustomRangedAttackGoal;
import com.calvenia.craftlings.entity.projectile.CentaurArrow;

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
public class Centaur extends TerritorialMob implements RangedAttackMob {


    public Centaur(EntityType<? extends TerritorialMob> entityType, Level level) {

        super(entityType, level);
    }


    // The arrow damage of 4.5 is set on each shot rather than as an attribute.
    public static AttributeSupplier.Builder createAttributes() {

        return createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 35)
                .add(Attributes.MOVEMENT_SPEED, 0.21D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }


    @Override
    protected void registerTerritoryPatrolGoals() {

        goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }


    @Override
    protected void registerGoals() {

        registerSharedGoals();
        // Priority 1 outranks the patrol goal at 2 in the goal selector.
        goalSelector.addGoal(1, new CustomRangedAttackGoal(this, 1.3D, 20, 15f));
        registerTerritoryPatrolGoals();
    }


    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {

        return CraftlingLandRegistry.getTargetClasses(Centaur.class);
    }


    @Override
    protected List<Block> getReplaceableLands() {

        return CraftlingLandRegistry.getReplaceableLands(Centaur.class);
    }


    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Centaur.class);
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

        // Player-caused damage zeroes health and calls die whatever the amount, skipping the ally
        // alert and super.actuallyHurt.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }

        if (source.getEntity() instanceof LivingEntity attacker) {
            // Allies are alerted only for attackers that match a class in getTargetClasses, and
            // before the damage applies.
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

        // Plays the strong-attack sound directly and returns null as the hurt sound event.
        playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);

        return null;
    }


    @Override
    public void performRangedAttack(@NotNull LivingEntity target, float distanceFactor) {

        CentaurArrow centaurArrow = new CentaurArrow(CraftlingsEntities.CENTAUR_ARROW.get(), this.level());
        centaurArrow.setOwner(this);
        // The arrow starts 0.1 below the eye, but dY below is measured from eye to eye.
        centaurArrow.setPos(this.getX(), this.getEyeY() - 0.1, this.getZ());

        // Distance XZ in the plane
        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz); // horizontal distance


        // y distance
        double dY = target.getEyeY() - this.getEyeY();

        // target motion per tick * time to reach the target
        double flightTime = horizontalDistance / 1.2F;  // distance divided by speed = time

        // Flight time treats the whole speed of 1.2 as horizontal. A target 12 blocks away gives
        // 10 ticks, so a target moving 0.1 per tick along x is led by 1 block. Vertical motion is
        // not predicted.
        double predictedX = target.getX() + target.getDeltaMovement().x() * flightTime;
        double predictedZ = target.getZ() + target.getDeltaMovement().z() * flightTime;

        dx = predictedX - this.getX();
        dz = predictedZ - this.getZ();
        // Kept above zero, so a target straight above or below gives no division by zero.
        horizontalDistance = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);


        // The angle formula assumes g as the pull per tick. v is also the speed later passed to
        // shoot, so the arc and the launch use the same 1.2.
        double g = 0.05;
        double v = 1.2F;

        // This is the low-arc solution θ = atan((v² − √(v⁴ − g(g x² + 2 y v²))) / (g x)), where x
        // is the predicted horizontal distance and y is dY. Out of reach the root's argument is
        // negative; it is taken as 0, which gives the arc that reaches farthest toward the target.
        double firingAngleRadians = Math.atan((Math.pow(v, 2) - Math.sqrt(Math.max(0.0, Math.pow(v, 4) - g * (g * horizontalDistance * horizontalDistance + 2 * dY * Math.pow(v, 2))))) / (g * horizontalDistance));

        // Splitting v by the angle keeps the launch speed at 1.2. For dY = 0 and a horizontal
        // distance of 10, the root is √(2.0736 − 0.25) ≈ 1.350 and the angle is atan(0.0896 / 0.5)
        // ≈ 0.177 rad, about 10°. That gives roughly 1.18 horizontal and 0.21 vertical.
        double horizontalSpeed = Math.cos(firingAngleRadians) * v;
        double verticalSpeed = Math.sin(firingAngleRadians) * v;

        // The look target is the predicted horizontal point, 2 blocks above the centaur's own eye.
        this.getLookControl().setLookAt(this.getX() + dx, this.getEyeY() + 2, this.getZ() + dz);

        // dx and dz divided by the clamped horizontal distance form a unit direction, which is
        // scaled by the horizontal speed. Inaccuracy 0 keeps the computed arc.
        centaurArrow.shoot(dx / horizontalDistance * horizontalSpeed, verticalSpeed, dz / horizontalDistance * horizontalSpeed, (float) v, 0.0F);

        centaurArrow.setBaseDamage(4.5);
        this.level().addFreshEntity(centaurArrow);
        // Pitch is 1 over a random 0.8 to 1.2, so about 0.83 to 1.25.
        playSound(SoundEvents.ARROW_SHOOT, 1.2F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
    }
}
