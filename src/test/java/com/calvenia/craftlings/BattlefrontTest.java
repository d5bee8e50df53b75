/*
 * Tests for battles the mod starts near a player. On a tick, two frozen teams spawn facing each
 * other, a horn and fireworks mark their midpoint, and a team wakes when the player comes within
 * its trigger distance. start builds each world from a config text, so a test can override single
 * settings, and it posts a login so the battle manager times the player from that moment. The
 * helpers read what the level records: the territorial mobs among its entities, and the sounds it
 * played. Counting horns is how the tests count started battles.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.TerritorialMob.CraftlingsTeam;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.fml.loading.StandInLoader.Game;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class BattlefrontTest {
    /**
     * Defaults for every test: no join delay, a spawn attempt on every tick, and an hour of
     * cooldown so at most one battle starts. Teams are 4 to 6 mobs, always red against blue, and
     * 30 blocks apart.
     */
    private static final String BASE = "general.minSurfaceY=63 spawn.joinDelaySeconds=0 spawn.tickSpawnChancePercent=100"
            + " cooldowns.minSeconds=3600 cooldowns.jitterSeconds=0 teams.teamSizeMin=4 teams.teamSizeMax=6"
            + " teams.redBlueChancePercent=100 placement.teamSeparationMin=30 placement.teamSeparationMax=30";

    /** A world whose config is BASE with the given "section.key=value" settings over it, its player just logged in. */
    private static Game start(String... settings) {
        // A LinkedHashMap keeps BASE's order and lets a later setting replace an earlier one with
        // the same key. With "cooldowns.minSeconds=10" the line becomes
        // battle.cooldowns.minSeconds = 10 instead of 3600.
        Map<String, String> values = new LinkedHashMap<>();
        // trim drops the trailing space when no settings are given, and each token is split at its
        // first '='.
        for (String s : (BASE + " " + String.join(" ", settings)).trim().split(" ")) {
            values.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        StringBuilder toml = new StringBuilder();
        // Each key gets the battle. prefix and becomes one TOML line, key = value.
        values.forEach((k, v) -> toml.append("battle.").append(k).append(" = ").append(v).append('\n'));
        Game g = TestWorld.start(toml.toString());
        // The manager keys join times and cooldowns by UUID, and every world's player has the same one: log in a new player.
        g.player.setUUID(UUID.randomUUID());
        // The login event comes after the UUID change, so the manager records the join under the
        // new id.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(g.player));
        return g;
    }

    private static List<TerritorialMob> mobs(Level level) {
        List<TerritorialMob> out = new ArrayList<>();
        // Collects every TerritorialMob found in the level, whatever its entity type.
        level.getAllEntities().forEach(e -> { if (e instanceof TerritorialMob m) out.add(m); });
        return out;
    }

    private static long horns(Game g, SoundEvent horn) {
        // Counts how many times the level played that sound event; each started battle adds one
        // horn.
        return g.level.sounds.stream().filter(s -> s.sound() == horn).count();
    }

    private static Vec3 centre(List<TerritorialMob> team) {
        // Average x and z of the team, at one block above the surface where the mobs stand; an
        // empty team makes orElseThrow fail.
        return new Vec3(team.stream().mapToDouble(m -> m.getX()).average().orElseThrow(), StandInLoader.SURFACE_Y + 1,
                team.stream().mapToDouble(m -> m.getZ()).average().orElseThrow());
    }

    /** Sized 4..6, frozen, one leader, on the ground, facing the foes' centre and targeting a nearest foe. */
    private static void assertFrozenTeamFacing(List<TerritorialMob> team, List<TerritorialMob> foes) {
        assertTrue(team.size() >= 4 && team.size() <= 6, "team size " + team.size());
        assertEquals(1, team.stream().filter(TerritorialMob::isLeader).count());
        // Unit vector from this team's centre to the foes' centre.
        Vec3 to = centre(foes).subtract(centre(team)).normalize();
        for (TerritorialMob m : team) {
            assertTrue(m.isNoAi());
            assertEquals(StandInLoader.SURFACE_Y + 1, m.getY());
            double yaw = Math.toRadians(m.getYRot());
            // A yaw looks along (-sin yaw, cos yaw), so a dot product of 1 (within 1e-4) with the
            // unit vector means the mob faces straight at the foes' centre.
            assertEquals(1.0, -Math.sin(yaw) * to.x + Math.cos(yaw) * to.z, 1e-4, "faces the foes");
            double nearest = foes.stream().mapToDouble(m::distanceToSqr).min().orElseThrow();
            // Ties are allowed: the target must be a foe whose squared distance equals the
            // smallest one.
            assertTrue(foes.contains(m.getTarget()) && m.distanceToSqr(m.getTarget()) == nearest, "targets a nearest foe");
        }
    }

    /** The player walks to 12 blocks behind one team (7..17 from its spawn point): that team wakes, the other stays frozen. */
    private static void assertTeamWakesWhenPlayerNear(Game g, List<TerritorialMob> near, List<TerritorialMob> far) {
        // 12 blocks past the near team's centre, on the side away from the far team, so the player
        // is farther from the far team than from the near one.
        Vec3 c = centre(near).add(centre(near).subtract(centre(far)).normalize().scale(12));
        g.player.teleportTo(c.x, c.y, c.z);
        g.tick();
        assertTrue(near.stream().noneMatch(Mob::isNoAi));
        assertTrue(far.stream().allMatch(Mob::isNoAi));
    }

    @Test
    void firstTickSpawnsTwoFrozenFacingTeamsAtTheMidpointThatWakeWhenThePlayerNears() {
        // Mixed teams use an 18-block trigger and hordes a 6-block one, so waking at 12 blocks
        // shows that red and blue teams use the mixed distance.
        Game g = start("activation.triggerDistanceMixed=18 activation.triggerDistanceHorde=6");
        g.tick();
        List<TerritorialMob> all = mobs(g.level);
        // A set of the same mobs would be smaller if any mob were listed twice.
        assertEquals(all.size(), new HashSet<>(all).size(), "each mob is in the level once");
        List<TerritorialMob> red = all.stream().filter(m -> m.getCraftlingsTeam() == CraftlingsTeam.RED).toList();
        List<TerritorialMob> blue = all.stream().filter(m -> m.getCraftlingsTeam() == CraftlingsTeam.BLUE).toList();
        // Every mob is red or blue; none is left without a team.
        assertEquals(all.size(), red.size() + blue.size());
        assertFrozenTeamFacing(red, blue);
        assertFrozenTeamFacing(blue, red);
        // The waiting teams are not saved, so a frozen mob loaded again wakes; a mob given NoAI otherwise stays so.
        assertFalse(TerritoryTest.reload(red.get(0)).isNoAi());
        // A goblin spawned with NoAI set directly keeps it across a reload, so only the battle's
        // freeze is dropped.
        assertTrue(TerritoryTest.reload(TerritoryTest.spawn(g.level, CraftlingsEntities.GOBLIN.get(), 0, 0, m -> m.setNoAi(true))).isNoAi());

        // One raid horn at the midpoint, 52..60 blocks away (less the truncation of the offsets), and 7 rockets there.
        assertEquals(1, horns(g, SoundEvents.RAID_HORN.value()));
        // The horn's recorded position is used to find the rockets.
        var horn = g.level.sounds.stream().filter(s -> s.sound() == SoundEvents.RAID_HORN.value()).findFirst().orElseThrow();
        double away = Math.hypot(horn.x() - g.player.getX(), horn.z() - g.player.getZ());
        assertTrue(away >= 52 - 1.5 && away <= 60, "midpoint " + away + " blocks away");
        Vec3 mid = centre(red).add(centre(blue)).scale(0.5);
        // The horn sits within 4.5 blocks of the point halfway between the two team centres.
        assertTrue(Math.hypot(horn.x() - mid.x, horn.z() - mid.z) < 4.5, "horn between the teams");
        // A rocket counts only at the horn's exact height and within 0.1 block of it in x and z.
        long rockets = g.level.getAllEntities().stream().filter(e -> e instanceof FireworkRocketEntity && e.getY() == horn.y()
                && Math.abs(e.getX() - horn.x()) <= 0.1 && Math.abs(e.getZ() - horn.z()) <= 0.1).count();
        assertEquals(7, rockets);

        // Red is the near team; blue, beyond it, stays frozen.
        assertTeamWakesWhenPlayerNear(g, red, blue);
    }

    @Test
    void redBlueChanceGivesMixedRedAndBlueTeamsOrTwoHordesOfOneKindEach() {
        // 30 mobs per team leaves room for two or three kinds in each.
        Game g = start("teams.teamSizeMin=30 teams.teamSizeMax=30 teams.mixedTypesMin=2 teams.mixedTypesMax=3");
        g.tick();
        Map<CraftlingsTeam, Set<Class<?>>> kinds = mobs(g.level).stream().collect(Collectors.groupingBy(
                TerritorialMob::getCraftlingsTeam, Collectors.mapping(Object::getClass, Collectors.toSet())));
        assertEquals(Set.of(CraftlingsTeam.RED, CraftlingsTeam.BLUE), kinds.keySet());
        kinds.values().forEach(k -> assertTrue(k.size() >= 2 && k.size() <= 3, "kinds " + k));
        // No mob kind appears on both teams.
        assertTrue(Collections.disjoint(kinds.get(CraftlingsTeam.RED), kinds.get(CraftlingsTeam.BLUE)));

        // A red/blue chance of 0 gives hordes. The trigger distances are swapped from the first
        // test, so hordes waking at 12 blocks shows they use the horde distance of 18.
        g = start("teams.redBlueChancePercent=0 activation.triggerDistanceMixed=6 activation.triggerDistanceHorde=18");
        g.tick();
        List<TerritorialMob> all = mobs(g.level);
        assertTrue(all.stream().allMatch(m -> m.getCraftlingsTeam() == CraftlingsTeam.NONE));
        // Grouping by class gives one list per kind; exactly two lists means each horde is one
        // kind and the two kinds differ.
        List<List<TerritorialMob>> hordes = new ArrayList<>(all.stream().collect(Collectors.groupingBy(Object::getClass)).values());
        assertEquals(2, hordes.size(), "two hordes of different kinds");
        assertFrozenTeamFacing(hordes.get(0), hordes.get(1));
        // A horde battle is announced by the first goat horn variant instead of the raid horn.
        assertEquals(1, horns(g, SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(0).value()));
        assertTeamWakesWhenPlayerNear(g, hordes.get(1), hordes.get(0));
    }

    @Test
    void noBattleWhenDisabledOffTheOverworldInWaterOverOceanBelowMinSurfaceOrBeforeTheJoinDelay() {
        // Battles are switched off in one case, and the minimum surface height is raised from 63
        // to 65 in the other; neither world has mobs after three ticks.
        for (String setting : List.of("general.enabled=false", "general.minSurfaceY=65")) {
            Game g = start(setting);
            g.tick(3);
            assertTrue(mobs(g.level).isEmpty(), setting);
        }
        Game water = start("spawn.skipIfPlayerInWater=true");
        // Water in the player's own block position puts the player in water.
        water.level.setBlock(water.player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        water.tick(3);
        assertTrue(mobs(water.level).isEmpty(), "player in water");
        Game lake = start();
        // Water over every surface cell of the world except the 3 by 3 square around x 0, z 0.
        for (int x = -StandInLoader.WORLD_RADIUS; x <= StandInLoader.WORLD_RADIUS; x++)
            for (int z = -StandInLoader.WORLD_RADIUS; z <= StandInLoader.WORLD_RADIUS; z++)
                if (Math.abs(x) > 1 || Math.abs(z) > 1) lake.level.setBlock(new BlockPos(x, StandInLoader.SURFACE_Y, z), Blocks.WATER.defaultBlockState(), 2);
        lake.tick(3);
        assertTrue(mobs(lake.level).isEmpty(), "a lake all around the player");
        Game ocean = start("placement.avoidWaterBiomes=true");
        // Every position reports the ocean biome.
        ocean.level.setDefaultBiome(Biomes.OCEAN);
        ocean.tick(3);
        assertTrue(mobs(ocean.level).isEmpty(), "ocean everywhere");

        // A second dimension with ground and a player of its own: battles stay in the overworld.
        Game g = start("general.overworldOnly=true");
        ServerLevel other = new ServerLevel(g.server, ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether")));
        for (int x = -StandInLoader.WORLD_RADIUS; x <= StandInLoader.WORLD_RADIUS; x++) {
            for (int z = -StandInLoader.WORLD_RADIUS; z <= StandInLoader.WORLD_RADIUS; z++) {
                other.setBlock(new BlockPos(x, StandInLoader.SURFACE_Y, z), Blocks.STONE.defaultBlockState(), 2);
            }
        }
        ServerPlayer visitor = new ServerPlayer(g.server, other, "Visitor");
        // The visitor stands one block above the nether's stone floor.
        visitor.setPos(0.5, StandInLoader.SURFACE_Y + 1, 0.5);
        other.addFreshEntity(visitor);
        g.tick(3);
        assertTrue(mobs(other).isEmpty(), "no battle off the overworld");
        // The overworld player still gets a battle within the same three ticks.
        assertTrue(!mobs(g.level).isEmpty(), "the overworld player still gets one");

        g = start("spawn.joinDelaySeconds=1");
        // One second is 20 ticks: there is nothing after 19 ticks and mobs appear on the 20th.
        g.tick(19);
        assertTrue(mobs(g.level).isEmpty(), "join delay of 20 ticks not passed");
        g.tick();
        assertTrue(!mobs(g.level).isEmpty());
    }

    @Test
    void nextTriggerAttemptWaitsTheMinimumCooldownPlusJitter() {
        // Ten seconds is 200 ticks. The first battle starts on the first tick, so the second waits
        // until tick 201.
        Game g = start("cooldowns.minSeconds=10 teams.teamSizeMin=1 teams.teamSizeMax=1");
        g.tick(200);
        assertEquals(1, horns(g, SoundEvents.RAID_HORN.value()), "no second attempt within 10 s");
        g.tick();
        assertEquals(2, horns(g, SoundEvents.RAID_HORN.value()));

        // No minimum cooldown and up to one second of jitter; single-mob teams keep each battle
        // small.
        g = start("cooldowns.minSeconds=0 cooldowns.jitterSeconds=1 teams.teamSizeMin=1 teams.teamSizeMax=1");
        Set<Long> gaps = new HashSet<>();
        long last = -1;
        // Over 300 ticks, records the game-time gap between consecutive ticks that play a new
        // horn.
        for (int i = 0; i < 300; i++) {
            long before = horns(g, SoundEvents.RAID_HORN.value());
            g.tick();
            if (horns(g, SoundEvents.RAID_HORN.value()) > before) {
                if (last >= 0) gaps.add(g.level.getGameTime() - last);
                last = g.level.getGameTime();
            }
        }
        // Jitter comes in whole seconds: a gap of 1 tick with none and 20 ticks with one second,
        // and both must appear within 300 ticks.
        assertEquals(Set.of(1L, 20L), gaps, "0 or 1 s of jitter");
    }

    /** A login starts the player's timing afresh: the cooldown after a battle in one world does not hold in the next. */
    @Test
    void loginInANewWorldStartsWithoutTheLastWorldsCooldown() {
        String settings = "spawn.joinDelaySeconds=2 teams.teamSizeMin=1 teams.teamSizeMax=1";
        // Two seconds of join delay is 40 ticks, so the first battle falls within the 60 ticks.
        Game first = start(settings);
        first.tick(60);
        assertEquals(1, horns(first, SoundEvents.RAID_HORN.value()));
        Game next = start(settings);
        // The second world's player takes the first player's UUID and logs in again, so the
        // manager sees the id that was given an hour's cooldown.
        next.player.setUUID(first.player.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(next.player));
        next.tick(60);
        // A battle still starts, so the new login cleared the cooldown kept from the first world.
        assertEquals(1, horns(next, SoundEvents.RAID_HORN.value()));
    }
}
