/*
 * Defines a 95-health territorial mob that fires laser projectiles aimed ahead of the target, so a
 * shot can meet the target's current motion. Goals are registered in a fixed order:
 * registerSharedGoals, then a ranged attack goal at priority 1, then a patrol goal at priority 2,
 * so attacking outranks patrolling. Land, replaceable-land and target-class lookups all go to
 * CraftlingLandRegistry keyed by Alien.class, while the team lands come from CraftlingsBlocks.
 * Damage from a player kills it outright, and damage from a listed target class alerts allies
 * before the normal damage step runs.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;
import com.calvenia.craftlings.entity.ai.attack.CustomRangedAttackGoal;
import com.calvenia.craftlings.entity.projectile.LaserProjectile;
import com.calvenia.craftlings.sound.CraftlingsSound;

import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.DustColorTransitionOptions;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"deprecation", "MethodDoesntCallSuperMethod"})
public class Alien extends TerritorialMob implements RangedAttackMob {


    public Alien(EntityType<? extends TerritorialMob> entityType, Level level) {

        super(entityType, level);
    }


    // No attack damage attribute is set, because the laser's hits take their damage from the base
    // damage set on each shot.
    public static AttributeSupplier.Builder createAttributes() {

        return createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 95)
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
        // Priority 1 ranks ahead of the patrol goal's 2, since lower numbers take precedence in
        // the goal selector.
        goalSelector.addGoal(1, new CustomRangedAttackGoal(this, 1.3D, 20, 15f));
        registerTerritoryPatrolGoals();
    }


    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {

        return CraftlingLandRegistry.getTargetClasses(Alien.class);
    }


    @Override
    protected List<Block> getReplaceableLands() {

        return CraftlingLandRegistry.getReplaceableLands(Alien.class);
    }


    @Override
    public Block getOwnLand() {

        return CraftlingLandRegistry.getLandBlock(Alien.class);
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

        // Any player-caused damage sets health to 0 and calls die whatever the amount. It returns
        // before the ally alert and before the superclass damage step.
        if (source.getEntity() instanceof Player) {
            this.setHealth(0);
            this.die(source);
            return;
        }

        // A living attacker triggers alertAllies only when it is an instance of some class in
        // getTargetClasses, so an empty set never alerts. The alert runs before super.actuallyHurt
        // lowers health.
        if (source.getEntity() instanceof LivingEntity attacker) {
            if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                alertAllies(attacker);
            }
        }

        super.actuallyHurt(serverLevel, source, amount);
    }


    @Override
    protected SoundEvent getAmbientSound() {

        // Returning null leaves the mob without an ambient sound.
        return null;
    }


    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource damageSource) {

        // The strong-attack sound is played directly each time this is asked for. Null is
        // returned, so no second hurt sound event is supplied.
        playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);

        return null;
    }


    @Override
    public void performRangedAttack(@NotNull LivingEntity target, float distanceFactor) {

        // Projectiles are spawned only on the server; a client-side call returns with no
        // projectile, particles or sound.
        if (this.level().isClientSide) return;

        LaserProjectile laserProjectile = new LaserProjectile(CraftlingsEntities.LASER_BEAM.get(), this.level());
        laserProjectile.setOwner(this);
        laserProjectile.setNoGravity(true);
        laserProjectile.setBaseDamage(9.5);
        // The laser starts 0.1 below the eye, matching shooterEye below, so the intercept math
        // aims from the point where the laser spawns.
        laserProjectile.setPos(this.getX(), this.getEyeY() - 0.1, this.getZ());

        // Our shooter's eye position and target's eye position
        Vec3 shooterEye = this.getEyePosition(1.0F).add(0, -0.1, 0);
        Vec3 targetEye = target.getEyePosition(1.0F);

        // Predict where target will be
        Vec3 r = targetEye.subtract(shooterEye); // relative position
        Vec3 v = target.getDeltaMovement();       // target velocity
        float s = 3.5F;            // projectile speed

        // Intercept time t solves |r + v·t| = s·t, which squares to (v·v − s²)t² + 2(r·v)t + r·r =
        // 0. For a still target 7 blocks away, a = −12.25, b = 0 and c = 49, which gives t = 2
        // ticks and an aim straight at the target.
        double a = v.dot(v) - s * s;
        double b = 2 * r.dot(v);
        double c = r.dot(r);

        // Solve for time t (time to intercept)
        double t;
        // When the target moves at about the laser's speed of 3.5 per tick, the t² term vanishes
        // and the equation is solved as linear, t = −c/b. If b is also near zero there is no
        // solution, and t becomes infinite.
        if (Math.abs(a) < 1e-6) {
            // Nearly linear case
            t = (Math.abs(b) > 1e-6) ? -c / b : Double.POSITIVE_INFINITY;
        } else {
            double disc = b * b - 4 * a * c;
            if (disc < 0) {
                t = Double.POSITIVE_INFINITY;  // no intercept possible
            } else {
                double sqrt = Math.sqrt(disc);
                double t1 = (-b - sqrt) / (2 * a);
                double t2 = (-b + sqrt) / (2 * a);
                // Pick a positive time
                t = (t1 > 0) ? t1 : (t2 > 0 ? t2 : Double.POSITIVE_INFINITY);
            }
        }

        // Predicted position of target when projectile hits
        Vec3 aimPoint = Double.isInfinite(t) ? targetEye : targetEye.add(v.scale(t));

        // Aim in that direction
        Vec3 dir = aimPoint.subtract(shooterEye).normalize();
        this.getLookControl().setLookAt(aimPoint.x, aimPoint.y, aimPoint.z);
        // Inaccuracy 0 sends the laser exactly along dir at speed 3.5, the same s used for the
        // intercept, so changing one value without the other breaks the lead.
        laserProjectile.shoot(dir.x, dir.y, dir.z, s, 0F);

        // Particles
        if (this.level() instanceof ServerLevel serverLevel) {
            Vec3 look = this.getLookAngle();
            // The puff sits 0.8 blocks ahead of the body horizontally along the current look
            // vector, at laser height: two colour-transition dust particles with a 0.07 spread.
            double offsetX = this.getX() + look.x * 0.80;
            double offsetY = this.getEyeY() - 0.1;
            double offsetZ = this.getZ() + look.z * 0.80;
            DustColorTransitionOptions dust = new DustColorTransitionOptions(0x00D0FF, 0xFFFFFF, 1.5F);
            serverLevel.sendParticles(dust, offsetX, offsetY, offsetZ, 2, 0.07, 0.07, 0.07, 0);
        }

        this.level().addFreshEntity(laserProjectile);
        // Pitch is 1 divided by a random 0.8 to 1.2, so roughly 0.83 to 1.25.
        playSound(CraftlingsSound.LASER.get(), 1.2F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
    }

}
