/*
 * Defines the strongest melee territorial mob here, with two extra abilities on top of the shared
 * pattern of registry lookups, goal order and instant death from player-caused hits. In
 * actuallyHurt, each hit from a non-player living attacker advances timesHit. Every third such hit
 * deals thorns damage back to the attacker unless the attacker is an allied territorial mob, and
 * then the mob takes its own damage as usual. In doHurtTarget, a landed hit also splashes damage
 * onto up to three non-allied bystanders around the victim, with knockback, a particle and a
 * sound.
 */
package com.calvenia.craftlings.entity.mob;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class Serpent extends TerritorialMob {

    /**
     * Counts hits from non-player living attackers over the mob's whole life and is never reset,
     * so retaliation depends on the running total, not on any one attacker.
     */
    private int timesHit = 0;

    public Serpent(EntityType<? extends TerritorialMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TerritorialMob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 108.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 30D);
    }

    @Override
    protected void registerGoals() {
        this.registerSharedGoals();
        // Chase speed is 0.22 × 1.23 ≈ 0.27.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.23D, true));
        this.registerTerritoryPatrolGoals();
    }

    @Override
    protected void registerTerritoryPatrolGoals() {
        this.goalSelector.addGoal(2, new TerritorialPatrolGoal<>(this, 1.0D));
    }

    @Override
    protected Set<Class<? extends LivingEntity>> getTargetClasses() {
        return CraftlingLandRegistry.getTargetClasses(Serpent.class);
    }

    @Override
    protected List<Block> getReplaceableLands() {
        return CraftlingLandRegistry.getReplaceableLands(Serpent.class);
    }

    @Override
    public Block getOwnLand() {
        return CraftlingLandRegistry.getLandBlock(Serpent.class);
    }

    @Override
    public Block getRedTeamLand() {
        return CraftlingsBlocks.RED_TEAM_LAND.get();
    }

    @Override
    public Block getBlueTeamLand() {
        return CraftlingsBlocks.BLUE_TEAM_LAND.get();
    }

    // Alert all nearby allies when this mob is hurt
    @Override
    protected void actuallyHurt(@NotNull ServerLevel level, @NotNull DamageSource damageSource, float amount) {
        // A player-caused hit, a shot arrow included, kills at once and skips the counter, the
        // thorns and super.actuallyHurt.
        if (damageSource.getEntity() instanceof Player) {
            // A player hit kills instantly
            setHealth(0.0F);          // set health directly
            die(damageSource);        // force normal death
        } else {
            // Damage with no causing entity, such as a fall, leaves src null. The instanceof test
            // below then fails, so there is no alert, no count and no retaliation.
            Entity src = damageSource.getEntity();

            if (src instanceof LivingEntity attacker) {

                // Alert allies
                if (getTargetClasses().stream().anyMatch(clazz -> clazz.isInstance(attacker))) {
                    alertAllies(attacker);
                }

                // The Serpent thorns retaliation (every 3 hits)
                timesHit++; // add to the meter

                // Hits 1 and 2 do nothing, hit 3 retaliates, then hits 6, 9 and so on. Hits from
                // allies still advance the meter even though they are spared the thorns.
                if (timesHit % 3 == 0) {

                    // do not damage allies
                    if (!(attacker instanceof TerritorialMob tm) || !isAlliedTo(tm)) {
                        float thornsDamage = 6.0F;

                        // The fixed 6 thorns damage is dealt before this mob's own incoming damage
                        // is applied by super.actuallyHurt below.
                        attacker.hurt(damageSources().thorns(this), thornsDamage);

                        // VFX/SFX
                        level.playSound(
                                null,
                                blockPosition(),
                                SoundEvents.THORNS_HIT,
                                SoundSource.HOSTILE,
                                1.0F,
                                1.0F
                        );

                        // Uses the ServerLevel parameter directly to scatter 8 crit particles
                        // within 0.25 of the attacker's mid-height.
                        level.sendParticles(
                                ParticleTypes.CRIT,
                                attacker.getX(),
                                attacker.getY(0.5),
                                attacker.getZ(),
                                8,
                                0.25, 0.25, 0.25,
                                0.1
                        );
                    }
                }
            }

            // Every non-player hit reaches this, retaliating ones included, so the Serpent still
            // takes the incoming damage.
            super.actuallyHurt(level, damageSource, amount);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource pDamageSource) {
        this.playSound(SoundEvents.PLAYER_ATTACK_STRONG, 1.0F, 1.0F);
        return null;
    }

    // === UNIQUE ATTACK ABILITY === //
    // Sweep attack: also hits up to 3 mobs near the main target, not just the main target
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity victim) {
        // Splash damage only follows a main hit that landed, and only on the server side.
        boolean base = super.doHurtTarget(level, victim);
        if (base && !level().isClientSide) {

            if (victim instanceof LivingEntity mainTarget) {

                final double RADIUS = 3.0;
                // The search box is the victim's bounding box grown by 3 on every side, so
                // bystanders are found around the victim. The filter drops the Serpent, the
                // victim, dead entities and allied territorial mobs.
                List<LivingEntity> extras = level().getEntitiesOfClass(
                        LivingEntity.class,
                        mainTarget.getBoundingBox().inflate(RADIUS),
                        other -> other != this
                                && other != mainTarget
                                && other.isAlive()
                                && (!(other instanceof TerritorialMob tm) || !this.isAlliedTo(tm))
                );

                // prioritize the closest few
                extras.sort(Comparator.comparingDouble(this::distanceToSqr));

                // extras was sorted by squared distance to the Serpent itself, not to the victim,
                // so the bystanders nearest the Serpent are hit first. The count stops the loop at
                // 3, and a shorter or empty list simply hits everyone found.
                int hit = 0;
                // up to 3 sweepees
                final int MAX_SWEEP_TARGETS = 3;

                // Splash damage is 75% of the current attack damage attribute: the base 30 gives
                // 22.5 per bystander, and attribute modifiers scale it too.
                float splashDamage = (float)(this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.75);

                for (LivingEntity extra : extras) {
                    // apply damage
                    extra.hurt(damageSources().mobAttack(this), splashDamage);

                    // small knockback
                    double kb = 0.35F;
                    // The direction passed runs from the bystander toward the Serpent, and
                    // knockback pushes against it, so bystanders are driven away from the Serpent
                    // with strength 0.35.
                    extra.knockback(kb, this.getX() - extra.getX(), this.getZ() - extra.getZ());

                    if (++hit >= MAX_SWEEP_TARGETS) break;
                }

                // little flourish
                if (level() instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.SWEEP_ATTACK,
                            mainTarget.getX(), mainTarget.getY(0.5), mainTarget.getZ(),
                            1, 0.0, 0.0, 0.0, 0.0);
                }
                // The particle and this sweep sound play at the victim after every landed hit,
                // even when no bystander was found.
                level().playSound(null, mainTarget.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 1F, 1F);
            }
        }
        return base;
    }
}
