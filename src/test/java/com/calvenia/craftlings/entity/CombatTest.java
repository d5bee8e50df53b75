/*
 * Runs combat scenarios in a live test world. Each test gets its own game from start, with the
 * battle config switched off and the player parked away from the mobs. It places mobs through
 * spawn, with AI on or off per mob. It then either ticks the world and reads positions, targets
 * and health, or calls hurt and doHurtTarget directly and checks the effects at once. The only
 * sign of a hit the tests read is health below maximum, so several loops restore health before
 * each step to keep mobs alive and make the next hit visible.
 */
package com.calvenia.craftlings.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.TestWorld;
import com.calvenia.craftlings.entity.ai.attack.CustomRangedAttackGoal;
import com.calvenia.craftlings.entity.mob.Goblin;
import com.calvenia.craftlings.entity.mob.Knight;
import com.calvenia.craftlings.entity.projectile.ArcherArrow;
import com.calvenia.craftlings.entity.projectile.CentaurArrow;
import com.calvenia.craftlings.entity.projectile.LaserProjectile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** Job 7: mobs of different kinds find and fight each other, shoot, alert allies and fire their specials. */
class CombatTest {
    /**
     * Config text handed to TestWorld.start; since every test goes through start, the
     * [battle.general] switch is off in all of them.
     */
    private static final String NO_BATTLES = "[battle.general]\nenabled = false\n";

    /**
     * The player is parked at x 90, z -90, well away from the mobs, which the tests place between
     * z 0 and z 10.
     */
    private static StandInLoader.Game start() {
        StandInLoader.Game g = TestWorld.start(NO_BATTLES);
        g.player.teleportTo(90, 64, -90); // no player near
        return g;
    }

    /**
     * Places the mob at height 64 with zero yaw and pitch before adding it. With ai false the mob
     * is NoAi, which the tests use for still targets and for mobs whose reactions come from direct
     * hurt or doHurtTarget calls. The generic return lets callers keep the concrete type, for
     * example Goblin.
     */
    private static <T extends Mob> T spawn(StandInLoader.Game g, EntityType<T> type, double x, double z, boolean ai) {
        T mob = type.create(g.level, EntitySpawnReason.MOB_SUMMONED);
        mob.snapTo(x, 64, z, 0, 0);
        mob.setNoAi(!ai);
        g.level.addFreshEntity(mob);
        return mob;
    }

    /**
     * A hit that deals no damage, or one followed by healing, does not count here, which is why
     * the loops restore health before the next check.
     */
    private static boolean hurt(LivingEntity e) {
        return e.getHealth() < e.getMaxHealth();
    }

    @Test
    void goblinsAndKnightsFightUntilOneKindStands() {
        StandInLoader.Game g = start();
        List<Mob> goblins = new ArrayList<>(), knights = new ArrayList<>();
        // Two rows of four, 8 blocks apart: goblins at x 0, 2, 4, 6 on z 0 and knights at the same
        // x on z 8, all driven by their own AI.
        for (int i = 0; i < 4; i++) {
            goblins.add(spawn(g, CraftlingsEntities.GOBLIN.get(), i * 2, 0, true));
            knights.add(spawn(g, CraftlingsEntities.KNIGHT.get(), i * 2, 8, true));
        }
        // Stops as soon as one side has no live mob, or after 4000 ticks, in which case both still
        // stand and the next assert fails.
        for (int t = 0; t < 4000 && goblins.stream().anyMatch(Mob::isAlive) && knights.stream().anyMatch(Mob::isAlive); t++) {
            g.tick();
        }
        boolean goblinsStand = goblins.stream().anyMatch(Mob::isAlive), knightsStand = knights.stream().anyMatch(Mob::isAlive);
        // The inequality rules out both outcomes that have no winner: both sides alive and both
        // sides dead.
        assertTrue(goblinsStand != knightsStand, "one kind is left standing");
        List<Mob> losers = goblinsStand ? knights : goblins;
        // A null last attacker fails the instanceof, so every loser must have been last hurt by a
        // TerritorialMob of a different class.
        for (Mob m : losers) assertTrue(m.getLastHurtByMob() instanceof TerritorialMob k && k.getClass() != m.getClass(), "killed by the other kind");
        assertTrue((goblinsStand ? goblins : knights).stream().anyMatch(CombatTest::hurt), "the winners took hits");
    }

    /** Leaders of two kinds wear yellow on leader teams of their own (the host's target goals let go of a target on their own team): they target and hurt each other. */
    @Test
    void leadersOfDifferentKindsFightEachOther() {
        StandInLoader.Game g = start();
        TerritorialMob goblin = spawn(g, CraftlingsEntities.GOBLIN.get(), 0, 0, true);
        TerritorialMob knight = spawn(g, CraftlingsEntities.KNIGHT.get(), 0, 4, true);
        // Promotion happens after spawning; the three asserts below check that it split the pair
        // onto different, yellow-coloured teams and left them not allied.
        goblin.setLeader(true);
        knight.setLeader(true);
        assertNotSame(goblin.getTeam(), knight.getTeam());
        assertEquals(ChatFormatting.YELLOW, knight.getTeam().getColor());
        assertFalse(goblin.isAlliedTo(knight));
        boolean goblinHit = false, knightHit = false;
        // Runs until each has been hurt by the other at least once, up to 400 ticks; the |= keeps
        // a hit once seen even if later ticks show none.
        for (int t = 0; t < 400 && !(goblinHit && knightHit); t++) {
            g.tick();
            goblinHit |= hurt(goblin) && goblin.getLastHurtByMob() == knight;
            knightHit |= hurt(knight) && knight.getLastHurtByMob() == goblin;
            // Healed after every tick, so whichever strikes first, neither dies before the other lands a hit.
            goblin.setHealth(goblin.getMaxHealth());
            knight.setHealth(knight.getMaxHealth());
        }
        assertTrue(goblinHit && knightHit, "both leaders took hits from each other");
        // Five more ticks check that the targets stay locked on each other, still healing so
        // neither dies and drops its target.
        for (int t = 0; t < 5; t++) {
            g.tick();
            assertSame(knight, goblin.getTarget());
            assertSame(goblin, knight.getTarget());
            goblin.setHealth(goblin.getMaxHealth());
            knight.setHealth(knight.getMaxHealth());
        }
    }

    /** Archer, Centaur and Alien each find a still knight in range, strafe across their facing (not along it) and hit it with their own projectile. */
    @Test
    void shootersStrafeSidewaysAndHitWithTheirProjectile() {
        StandInLoader.Game g = start();
        List<EntityType<? extends Mob>> types = List.of(CraftlingsEntities.ARCHER.get(), CraftlingsEntities.CENTAUR.get(), CraftlingsEntities.ALIEN.get());
        List<Class<?>> shots = List.of(ArcherArrow.class, CentaurArrow.class, LaserProjectile.class);
        List<Mob> shooters = new ArrayList<>(), targets = new ArrayList<>();
        // Shooter i and its still knight stand 8 blocks apart on z, and the pairs are 40 blocks
        // apart on x (-40, 0, 40), so index i names a shooter, its target and its expected
        // projectile class in the parallel lists.
        for (int i = 0; i < 3; i++) {
            shooters.add(spawn(g, types.get(i), i * 40 - 40, 0, true));
            targets.add(spawn(g, CraftlingsEntities.KNIGHT.get(), i * 40 - 40, 8, false));
        }
        double[] along = new double[3], across = new double[3];
        int[] driven = new int[3];
        Set<String> seen = new HashSet<>();
        for (int t = 0; t < 200; t++) {
            double[][] before = new double[3][];
            // Position and yaw in radians, taken before the tick so the step made during it can be
            // measured.
            for (int i = 0; i < 3; i++) before[i] = new double[]{shooters.get(i).getX(), shooters.get(i).getZ(), shooters.get(i).getYRot() * Math.PI / 180};
            g.tick();
            // The box covers all three lanes. The key is the owner's index followed by the class
            // name, for example 1CentaurArrow; an arrow whose owner is not a shooter gives -1.
            for (AbstractArrow a : g.level.getEntitiesOfClass(AbstractArrow.class, new AABB(-60, 0, -20, 60, 100, 30)))
                seen.add(shooters.indexOf(a.getOwner()) + a.getClass().getSimpleName());
            for (int i = 0; i < 3; i++) {
                Mob s = shooters.get(i);
                // The first 40 ticks in which the ranged goal moves the shooter: it finds its target at a random tick and now
                // and then pauses for 10 to 19 ticks with no move input. Measured against the shooter's facing (yaw).
                if (driven[i] == 40 || s.xxa == 0 && s.zza == 0
                        || s.goalSelector.getRunningGoals().noneMatch(w -> w.getGoal() instanceof CustomRangedAttackGoal)) continue;
                driven[i]++;
                // Facing vector from yaw is (-sin, cos). With yaw 0 it is (0, 1), so a step of dx
                // 0.2, dz 0.02 adds 0.02 along and 0.2 across.
                double dx = s.getX() - before[i][0], dz = s.getZ() - before[i][1], fx = -Math.sin(before[i][2]), fz = Math.cos(before[i][2]);
                along[i] += Math.abs(dx * fx + dz * fz);
                across[i] += Math.abs(dx * fz - dz * fx);
            }
        }
        for (int i = 0; i < 3; i++) {
            String kind = types.get(i).toString();
            // Summed over at most 40 driven ticks; a shooter that was rarely driven stays under
            // 0.5 across and fails even if it never moved forward.
            assertTrue(across[i] > 0.5 && across[i] > 4 * along[i], kind + " strafes sideways: across " + across[i] + ", along " + along[i]);
            assertTrue(seen.contains(i + shots.get(i).getSimpleName()), kind + " shoots its projectile: " + seen);
            assertTrue(hurt(targets.get(i)) && targets.get(i).getLastHurtByMob() == shooters.get(i), kind + " hits the knight");
        }
    }

    /** Each projectile flies through an ally of its shooter and the player and hurts the enemy behind them; arrows lying on the ground go after 300 ticks. */
    @Test
    void projectilesPassAlliesAndPlayersAndArrowsVanishFromTheGround() {
        StandInLoader.Game g = start();
        List<EntityType<? extends Mob>> types = List.of(CraftlingsEntities.ARCHER.get(), CraftlingsEntities.CENTAUR.get(), CraftlingsEntities.ALIEN.get());
        List<EntityType<? extends AbstractArrow>> shots = List.of(CraftlingsEntities.ARCHER_ARROW.get(), CraftlingsEntities.CENTAUR_ARROW.get(), CraftlingsEntities.LASER_BEAM.get());
        for (int i = 0; i < 3; i++) {
            // Lanes 10 blocks apart on x. In each lane the owner is at z 0, the shot starts at z
            // 1, the ally is at z 3, the player at z 5 and the enemy at z 7.
            double x = i * 10;
            Mob owner = spawn(g, types.get(i), x, 0, false), ally = spawn(g, types.get(i), x, 3, false);
            Mob enemy = spawn(g, CraftlingsEntities.KNIGHT.get(), x, 7, false);
            // The player is moved into the current lane between the ally and the enemy; it stays
            // in the last lane, x 20, after the loop.
            g.player.snapTo(x, 64, 5, 0, 0);
            AbstractArrow shot = shots.get(i).create(g.level, EntitySpawnReason.MOB_SUMMONED);
            shot.setOwner(owner);
            shot.setPos(x, 64.3, 1);
            // Flies straight along +z at 1.6 blocks a tick, so 6 ticks give it room to cover the 6
            // blocks from z 1 to the enemy.
            shot.shoot(0, 0, 1, 1.6F, 0);
            g.level.addFreshEntity(shot);
            g.tick(6);
            String kind = shot.getType().toString();
            assertFalse(hurt(ally) || hurt(g.player), kind + " passes the ally and the player");
            // isRemoved shows the projectile was used up on the enemy rather than still flying
            // past it.
            assertTrue(hurt(enemy) && shot.isRemoved(), kind + " hits the enemy");
        }
        // Only the two arrow types are dropped; the laser is left out of the ground test.
        for (int i = 0; i < 2; i++) {
            AbstractArrow arrow = shots.get(i).create(g.level, EntitySpawnReason.MOB_SUMMONED);
            arrow.setPos(i * 10, 65, -10);
            arrow.shoot(0, -1, 0, 1.0F, 0);
            g.level.addFreshEntity(arrow);
            g.tick(5);
            assertTrue(arrow.onGround(), "lying on the ground");
            // Ticks count from launch and the arrow is on the ground by tick 5, so at tick 295 it
            // has lain for less than 300 ticks and at tick 305 for at least 300.
            g.tick(290);
            assertFalse(arrow.isRemoved(), "still there after 295 ticks");
            g.tick(10);
            assertTrue(arrow.isRemoved(), arrow.getType() + " gone after 300 ticks on the ground");
        }
    }

    /** A goblin hurt by a knight turns its goblin allies on the knight; a hit from its own kind alerts nobody; other kinds stay idle. */
    @Test
    void hurtMobAlertsItsAlliesAgainstTheAttacker() {
        StandInLoader.Game g = start();
        // Victim at the origin, a goblin ally 2 blocks away, a goblin 40 blocks away, an archer
        // nearby at (1, 2) and the knight at z 10, all without AI.
        Goblin victim = spawn(g, CraftlingsEntities.GOBLIN.get(), 0, 0, false);
        Goblin ally = spawn(g, CraftlingsEntities.GOBLIN.get(), 2, 0, false);
        Goblin far = spawn(g, CraftlingsEntities.GOBLIN.get(), 40, 0, false);
        Mob other = spawn(g, CraftlingsEntities.ARCHER.get(), 1, 2, false);
        Knight knight = spawn(g, CraftlingsEntities.KNIGHT.get(), 0, 10, false);
        // far is both the same-kind attacker here and, at 40 blocks, the out-of-range ally. No
        // tick runs between hurt and the asserts, so any alert must be set during hurt itself.
        victim.hurt(far.damageSources().mobAttack(far), 1);
        assertNull(ally.getTarget(), "a hit by its own kind alerts nobody");
        victim.hurt(knight.damageSources().mobAttack(knight), 2);
        assertSame(knight, ally.getTarget(), "the ally turns on the attacker");
        assertNull(other.getTarget(), "another kind is not alerted");
        assertNull(far.getTarget(), "allies beyond 16 blocks are not alerted");
    }

    /** Every kind dies from a single weak player hit. */
    @Test
    void playerHitKillsEveryKindOutright() {
        StandInLoader.Game g = start();
        // Every kind is spawned on the same spot; each one must already be dead or dying, with no
        // tick, before the next is placed.
        for (Class<? extends TerritorialMob> kind : CraftlingLandRegistry.ALL_MOBS) {
            Mob mob = spawn(g, CraftlingLandRegistry.getEntityType(kind), 0, 0, false);
            g.player.attack(mob);
            assertTrue(mob.isDeadOrDying(), kind.getSimpleName() + " killed by one player hit");
        }
    }

    /** Cyclops, Samurai and Warlord send a shockwave on every 5th landed hit, the Infernal Juggernaut on every 3rd. */
    @Test
    void shockwaveOnEveryNthLandedHit() {
        StandInLoader.Game g = start();
        List<EntityType<? extends Mob>> types = List.of(CraftlingsEntities.CYCLOPS.get(), CraftlingsEntities.SAMURAI.get(),
                CraftlingsEntities.WARLORD.get(), CraftlingsEntities.INFERNAL_JUGGERNAUT.get());
        // Expected wave hits per type: for the Juggernaut, hits 1 to 6 must give waves at exactly
        // [3, 6], for the others hits 1 to 10 give [5, 10].
        int[] every = {5, 5, 5, 3};
        for (int i = 0; i < types.size(); i++) {
            double x = i * 30;
            // The Serpent target stands 1.2 blocks in front and the knight bystander 2 blocks to
            // the side; the knight is hurt only by a shockwave, so its health marks which hits
            // sent one.
            Mob attacker = spawn(g, types.get(i), x, 0, false);
            Mob target = spawn(g, CraftlingsEntities.SERPENT.get(), x, 1.2, false);
            Mob bystander = spawn(g, CraftlingsEntities.KNIGHT.get(), x + 2, 0, false);
            List<Integer> waves = new ArrayList<>();
            for (int hit = 1; hit <= 2 * every[i]; hit++) {
                // Health and positions are restored before every hit so that each hit starts from
                // the same layout; otherwise a moved bystander could fall out of the wave.
                target.setHealth(target.getMaxHealth());
                attacker.teleportTo(x, 64, 0); // thorns knock it back
                target.teleportTo(x, 64, 1.2);
                bystander.setHealth(bystander.getMaxHealth());
                bystander.teleportTo(x + 2, 64, 0);
                assertTrue(attacker.doHurtTarget(g.level, target), "hit lands");
                if (hurt(bystander)) {
                    waves.add(hit);
                    assertTrue(bystander.getDeltaMovement().y > 0, "pushed up");
                }
                // 11 ticks between hits outlast the 10 ticks in which a vanilla living entity
                // ignores further damage after being hurt.
                g.tick(11);
            }
            assertEquals(List.of(every[i], 2 * every[i]), waves, types.get(i) + " shockwaves");
        }
    }

    /** A Serpent's landed hit sweeps the 3 nearest enemies around the target, never an ally; every 3rd hit it takes answers with thorns. */
    @Test
    void serpentSweepsThreeEnemiesAndAnswersEveryThirdHit() {
        StandInLoader.Game g = start();
        Mob serpent = spawn(g, CraftlingsEntities.SERPENT.get(), 0, 0, false);
        Mob allied = spawn(g, CraftlingsEntities.SERPENT.get(), 0.8, 2, false);
        // The target knight is at z 1.5 and the four extras at z 2.5, 3.0, 3.5 and 4.0, that is
        // 1.0, 1.5, 2.0 and 2.5 blocks from it. The allied Serpent is about 0.94 away, nearer than
        // any of them, yet must be skipped.
        Mob target = spawn(g, CraftlingsEntities.KNIGHT.get(), 0, 1.5, false);
        List<Mob> extras = new ArrayList<>();
        for (int i = 0; i < 4; i++) extras.add(spawn(g, CraftlingsEntities.KNIGHT.get(), 0, 2.5 + i * 0.5, false));
        assertTrue(serpent.doHurtTarget(g.level, target));
        // The fourth extra, at 2.5 blocks, is the one left out, so at most three are swept and
        // they are the nearest.
        assertEquals(List.of(true, true, true, false), extras.stream().map(CombatTest::hurt).toList(), "the 3 nearest enemies are swept");
        assertFalse(hurt(allied), "an ally is not swept");

        // The goblin stands 20 blocks off; it is hurt only by thorns, since it never attacks by
        // itself.
        Mob goblin = spawn(g, CraftlingsEntities.GOBLIN.get(), 20, 0, false);
        List<Boolean> thorns = new ArrayList<>();
        // Three hits from the goblin's melee damage source, 11 ticks apart, so each one registers;
        // thorns must answer only the third.
        for (int i = 0; i < 3; i++) {
            serpent.hurt(goblin.damageSources().mobAttack(goblin), 1);
            thorns.add(hurt(goblin));
            g.tick(11);
        }
        assertEquals(List.of(false, false, true), thorns, "thorns on the 3rd hit");
    }
}
