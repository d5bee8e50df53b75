package com.calvenia.craftlings.event;

import com.calvenia.craftlings.Config;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.TerritorialMob;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Handles spawning "Battlefront" encounters.
 * Safety features:
 *  - Player spawn: join delay before the first encounter, cooldown after each trigger attempt
 *  - Avoid water: reject area midpoints & spawn points if ocean/river or sample columns have fluids
 *  - Both teams frozen until players approach a trigger distance
 *  - Leader election per team
 */
public class BattlefrontManager {

    /**
     * Mobs stay frozen until a player of their level comes within triggerDistance of triggerPos.
     */
    private record PendingBattleGroup(List<TerritorialMob> mobs, BlockPos triggerPos, double triggerDistance, Level level) {}
    private record Pair(BlockPos a, BlockPos b) {}

    /**
     * Shared by all levels; a group leaves the list when the activation pass wakes it, or once all
     * its mobs are gone (unloaded or dead). The list is not saved: a frozen mob carries
     * FROZEN_KEY, and TerritorialMob wakes one that is loaded again.
     */
    private static final List<PendingBattleGroup> pendingGroups = new ArrayList<>();
    private static final Map<UUID, Long> playerJoinTimes = new HashMap<>();
    private static final Map<UUID, Long> playerCooldownUntil = new HashMap<>();
    public static final String FROZEN_KEY = "BattlefrontFrozen";

    /** Seeds per-player timing. */
    public static void registerJoinTime(ServerPlayer player, long time) {
        playerJoinTimes.put(player.getUUID(), time);
        playerCooldownUntil.remove(player.getUUID());
    }

    public static void tick(ServerLevel level) {
        if (!Config.enabled) return;
        if (Config.overworldOnly && level.dimension() != Level.OVERWORLD) return;

        // --- Player delay + chance-per-tick trigger ---
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) continue;

            long now = level.getGameTime();
            // A player with no recorded join time reads as having joined this very tick, so they
            // only pass the delay when joinDelaySeconds is 0.
            long join = playerJoinTimes.getOrDefault(player.getUUID(), now);
            // Seconds are converted to ticks at 20 per second; 30 s gives 600 ticks.
            if (now - join < Config.joinDelaySeconds * 20L) continue;
            if (now < playerCooldownUntil.getOrDefault(player.getUUID(), 0L)) continue;

            // nextInt(100) yields 0..99, so the setting is a per-player, per-tick percent: 0 never
            // triggers, 100 or more always does.
            if (level.random.nextInt(100) < Config.tickSpawnChancePercent) {
                triggerBattleNearPlayer(level, player);
                // Wait the cooldown (minimum plus random jitter) after a trigger attempt
                long cooldownSeconds = Config.cooldownMinSeconds + level.random.nextInt(Config.cooldownJitterSeconds + 1);
                playerCooldownUntil.put(player.getUUID(), now + cooldownSeconds * 20L);
            }
        }

        // --- Activation pass (wake frozen teams when players get close) ---
        pendingGroups.removeIf(group -> {
            if (group.mobs().stream().allMatch(Entity::isRemoved)) return true;
            if (group.level() != level) return false;
            // A group is removed as soon as any player in this level is in range. Each team is its
            // own group with its own trigger point, so one side can wake before the other.
            for (ServerPlayer player : level.players()) {
                double distSq = player.distanceToSqr(group.triggerPos().getX(), group.triggerPos().getY(), group.triggerPos().getZ());
                // Squared distances are compared to avoid a square root; a trigger distance of 24
                // checks against 576.
                if (distSq <= group.triggerDistance() * group.triggerDistance()) {
                    group.mobs().forEach(BattlefrontManager::wake); // “WAKE UP”
                    return true;
                }
            }
            return false;
        });
    }

    /* =====================
     * Surface/geometry safety helpers
     * ===================== */

    /** True if biome at pos is tagged ocean or river. */
    private static boolean isOceanOrRiver(ServerLevel level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        return biome.is(BiomeTags.IS_OCEAN) || biome.is(BiomeTags.IS_RIVER);
    }

    /** True if any fluid exists in the column above groundPos up to clearance blocks. */
    private static boolean hasWaterColumnAbove(ServerLevel level, BlockPos groundPos, int clearance) {
        // The loop is inclusive and starts at groundPos itself, so a clearance of 3 checks 4
        // blocks.
        for (int i = 0; i <= clearance; i++) {
            if (!level.getFluidState(groundPos.above(i)).isEmpty()) return true; // any fluid
        }
        return false;
    }

    /** True if there is a non-air block below the sampled floor position. */
    private static boolean hasGround(ServerLevel level, BlockPos pos) {
        // The heightmap gives the first free block above the surface, so the block below it is the
        // surface block.
        return !level.getBlockState(pos.below()).isAir();
    }

    /** Repeated random probes around the player for two dry, grounded spawn points facing each other. */
    @Nullable
    private static Pair findFacingPair(ServerLevel level, BlockPos playerPos, int separation) {
        // At least 8 probes are made, even if the config asks for fewer.
        int attempts = Math.max(8, Config.facingSearchAttempts);
        for (int i = 0; i < attempts; i++) {
            double angle = level.random.nextDouble() * Math.PI * 2.0;
            int dist = Mth.nextInt(level.random, Config.playerMinDistance, Config.playerMaxDistance);

            // Base midpoint on the surface near the player
            BlockPos mid = playerPos.offset((int)(Math.cos(angle) * dist), 0, (int)(Math.sin(angle) * dist));
            // The probe's Y is taken from the surface, not from the player's height.
            mid = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mid);

            // Biome gate on midpoint
            if (Config.avoidWaterBiomes && isOceanOrRiver(level, mid)) continue;

            // Each side is offset forward/backward along a random axis
            double axisAngle = level.random.nextDouble() * Math.PI * 2.0;
            Vec3 dir = new Vec3(Math.cos(axisAngle), 0, Math.sin(axisAngle)).normalize();
            // Integer halving plus truncating the offsets can only shorten the gap; separation 15
            // puts each side at most 7 blocks out.
            int half = separation / 2;

            // Each side is snapped to its own surface, so the two sides can sit at different
            // heights.
            BlockPos pos1 = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    mid.offset((int)(-dir.x * half), 0, (int)(-dir.z * half)));
            BlockPos pos2 = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    mid.offset((int)(dir.x * half), 0, (int)(dir.z * half)));

            // Biome gates on both sides
            if (Config.avoidWaterBiomes && (isOceanOrRiver(level, pos1) || isOceanOrRiver(level, pos2))) continue;

            // Ground/height/water gates for both sides
            // The heightmap counts fluid as surface, so the water check starts at the surface block.
            boolean ok1 = hasGround(level, pos1) && pos1.getY() >= Config.minSurfaceY && !hasWaterColumnAbove(level, pos1.below(), Config.minDryClearance);
            boolean ok2 = hasGround(level, pos2) && pos2.getY() >= Config.minSurfaceY && !hasWaterColumnAbove(level, pos2.below(), Config.minDryClearance);
            // Both sides must pass; otherwise a fresh angle and distance are tried.
            if (ok1 && ok2) return new Pair(pos1, pos2);
        }
        // Null means every probe failed, and the caller skips the encounter.
        return null;
    }

    /** Picks a random leader for a team. */
    private static void chooseLeader(ServerLevel level, List<TerritorialMob> team) {
        if (team.isEmpty()) return;
        // An empty team gets no leader; otherwise any member may be picked.
        TerritorialMob pick = team.get(level.random.nextInt(team.size()));

        // Enforce a single leader around the pick via helper
        TerritorialMob.enforceSingleLeaderAround(level, pick, 48.0, pick);
    }

    private static BlockPos randomAround(ServerLevel level, BlockPos center, int r) {
        // The offsets are inclusive, so the spread is a square, not a circle; r = 3 gives a 7x7
        // area.
        int dx = Mth.nextInt(level.random, -r, r);
        int dz = Mth.nextInt(level.random, -r, r);
        return level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.offset(dx, 0, dz));
    }

    private static void triggerBattleNearPlayer(ServerLevel level, ServerPlayer player) {
        // Only the fluid at the player's own block is checked.
        if (Config.skipIfPlayerInWater && !player.level().getFluidState(player.blockPosition()).isEmpty()) return;

        boolean redBlue = level.random.nextInt(100) < Config.redBlueChancePercent;
        int separation = Mth.nextInt(level.random, Config.teamSeparationMin, Config.teamSeparationMax);

        Pair pair = findFacingPair(level, player.blockPosition(), separation);
        if (pair == null) return;

        BlockPos pos1 = pair.a, pos2 = pair.b;
        // Integer division truncates toward zero, so the midpoint can be off by one block.
        BlockPos hornPos = new BlockPos(
                (pos1.getX() + pos2.getX()) / 2,
                (pos1.getY() + pos2.getY()) / 2,
                (pos1.getZ() + pos2.getZ()) / 2
        );

        // The team sizes are drawn independently, so the two sides may differ.
        int sizeA = Mth.nextInt(level.random, Config.teamSizeMin, Config.teamSizeMax);
        int sizeB = Mth.nextInt(level.random, Config.teamSizeMin, Config.teamSizeMax);

        List<TerritorialMob> teamA, teamB;

        if (redBlue) {
            // Mixed: pick Red & Blue pools that don't overlap when possible
            List<Class<? extends TerritorialMob>> redPool =
                    pickDistinctMobClasses(level, Mth.nextInt(level.random, Config.mixedTypesMin, Config.mixedTypesMax));
            // Red's classes are excluded first; only if that leaves nothing does Blue draw from
            // the full list, and then the pools may overlap.
            List<Class<? extends TerritorialMob>> bluePool =
                    pickDistinctMobClasses(level, Mth.nextInt(level.random, Config.mixedTypesMin, Config.mixedTypesMax), redPool);

            teamA = spawnMixedTeam(level, pos1, TerritorialMob.CraftlingsTeam.RED,  redPool,  sizeA, true);
            teamB = spawnMixedTeam(level, pos2, TerritorialMob.CraftlingsTeam.BLUE, bluePool, sizeB, true);

            // Choose leaders
            chooseLeader(level, teamA);
            chooseLeader(level, teamB);

            // Frozen until player closes distance
            pendingGroups.add(new PendingBattleGroup(teamA, pos1, Config.triggerDistanceMixed, level));
            pendingGroups.add(new PendingBattleGroup(teamB, pos2, Config.triggerDistanceMixed, level));

            playBattleHorn(level, hornPos, true);
            launchFireworks(level, hornPos, 7);

        } else {
            // Mono: horde vs horde
            Class<? extends TerritorialMob> side1 = pickRandomMobClass(level);
            Class<? extends TerritorialMob> side2 = pickRandomMobClass(level, side1);

            teamA = spawnHorde(level, pos1, side1, sizeA, true);
            teamB = spawnHorde(level, pos2, side2, sizeB, true);

            chooseLeader(level, teamA);
            chooseLeader(level, teamB);

            pendingGroups.add(new PendingBattleGroup(teamA, pos1, Config.triggerDistanceHorde, level));
            pendingGroups.add(new PendingBattleGroup(teamB, pos2, Config.triggerDistanceHorde, level));

            playBattleHorn(level, hornPos, false);
            launchFireworks(level, hornPos, 7);
        }

        // Facing and targets are set while the mobs are still NoAI, so they charge the moment
        // their group wakes.
        faceEachOther(teamA, teamB);
        setInitialTargets(teamA, teamB);
    }

    /** Mixed-type team spawn with optional freeze at spawn. */
    private static List<TerritorialMob> spawnMixedTeam(ServerLevel level, BlockPos pos, TerritorialMob.CraftlingsTeam team,
                                                       List<Class<? extends TerritorialMob>> pool, int count, boolean frozen) {
        List<TerritorialMob> out = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The pool must not be empty. If it is, nextInt(0) throws; that happens when the drawn
            // type count is 0 or the registry is empty.
            Class<? extends TerritorialMob> pick = pool.get(level.random.nextInt(pool.size()));
            TerritorialMob mob = createMob(level, pick, randomAround(level, pos, Config.formationSpread));
            mob.setCraftlingsTeam(team);
            if (frozen) freeze(mob);
            level.addFreshEntity(mob);
            out.add(mob);
        }
        return out;
    }

    /** Single-type horde spawn without a team color, with optional freeze at spawn. */
    private static List<TerritorialMob> spawnHorde(ServerLevel level, BlockPos pos, Class<? extends TerritorialMob> mobClass, int count, boolean frozen) {
        List<TerritorialMob> out = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            TerritorialMob mob = createMob(level, mobClass, randomAround(level, pos, Config.formationSpread));
            mob.setCraftlingsTeam(TerritorialMob.CraftlingsTeam.NONE);

            if (frozen) freeze(mob); // keep NoAI until you allow them to engage
            level.addFreshEntity(mob);
            out.add(mob);
        }
        return out;
    }

    /** Rotate two opposing formations to each other; set yBody/yHead so the charge doesn't spin silly. */
    private static void faceEachOther(List<TerritorialMob> a, List<TerritorialMob> b) {
        // With either side empty there is no centroid to face, so no one is rotated.
        if (a.isEmpty() || b.isEmpty()) return;

        double bx = b.stream().mapToDouble(e -> e.getX()).average().orElse(0);
        double bz = b.stream().mapToDouble(e -> e.getZ()).average().orElse(0);
        double ax = a.stream().mapToDouble(e -> e.getX()).average().orElse(0);
        double az = a.stream().mapToDouble(e -> e.getZ()).average().orElse(0);

        // atan2 measures from +X, while yaw 0 faces +Z, hence the -90. For example, with B due
        // east of A, atan2(0, 1) = 0 gives yaw -90, which faces +X.
        float yawAToB = (float)(Mth.atan2(bz - az, bx - ax) * (180.0 / Math.PI)) - 90f;
        // This is the opposite bearing, so the two yaws always differ by 180; with A due west of B
        // it gives 90.
        float yawBToA = (float)(Mth.atan2(az - bz, ax - bx) * (180.0 / Math.PI)) - 90f;

        a.forEach(m -> { m.setYRot(yawAToB); m.yBodyRot = m.getYRot(); m.yHeadRot = m.getYRot(); });
        b.forEach(m -> { m.setYRot(yawBToA); m.yBodyRot = m.getYRot(); m.yHeadRot = m.getYRot(); });
    }

    /** Set initial targets at nearest foe so the charge is immediate on wake. */
    private static void setInitialTargets(List<TerritorialMob> a, List<TerritorialMob> b) {
        for (TerritorialMob m : a) {
            TerritorialMob nearest = nearestOf(m, b);
            if (nearest != null) m.setTarget(nearest);
        }
        for (TerritorialMob m : b) {
            TerritorialMob nearest = nearestOf(m, a);
            if (nearest != null) m.setTarget(nearest);
        }
    }

    /**
     * Returns null for an empty pool; on ties the first entry found is kept.
     */
    private static TerritorialMob nearestOf(TerritorialMob from, List<TerritorialMob> pool) {
        TerritorialMob best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (TerritorialMob candidate : pool) {
            double distSq = from.distanceToSqr(candidate);
            if (distSq < bestDistSq) { bestDistSq = distSq; best = candidate; }
        }
        return best;
    }

    private static TerritorialMob createMob(ServerLevel level, Class<? extends TerritorialMob> mobClass, BlockPos pos) {
        EntityType<? extends TerritorialMob> type = CraftlingLandRegistry.getEntityType(mobClass);
        // Created but not yet added: the spawn methods add it once its team and freeze are set.
        TerritorialMob mob = type.create(level, null, pos, EntitySpawnReason.MOB_SUMMONED, false, false);
        // This throws out of tick, ending this encounter; mobs already spawned for it are never
        // added to pendingGroups.
        if (mob == null) throw new IllegalStateException("Failed to spawn: " + type);
        // This random facing is overwritten by faceEachOther whenever both teams are non-empty.
        mob.setYRot(level.random.nextFloat() * 360f);
        mob.setXRot(0f);
        mob.yHeadRot = mob.getYRot();
        mob.yBodyRot = mob.getYRot();
        return mob;
    }

    /** Freezes a battle mob and marks it, so that it wakes if it is loaded again before its group does. */
    private static void freeze(TerritorialMob mob) {
        mob.setNoAi(true);
        mob.getPersistentData().putBoolean(FROZEN_KEY, true);
    }

    /** Wakes a mob frozen for a battle and clears its mark. */
    public static void wake(TerritorialMob mob) {
        mob.setNoAi(false);
        mob.getPersistentData().remove(FROZEN_KEY);
    }

    /* =====================
     * Helpers for picking mob types
     * ===================== */

    @SuppressWarnings("unchecked")
    private static List<Class<? extends TerritorialMob>> pickDistinctMobClasses(ServerLevel level, int howMany) {
        List<Class<? extends PathfinderMob>> all = new ArrayList<>(CraftlingLandRegistry.LAND_BLOCKS.keySet());
        // The seed depends only on world seed and game time, so calls within the same tick give
        // the same order. That is why the overload that avoids overlap shifts the time.
        Collections.shuffle(all, new Random(level.getSeed() ^ level.getGameTime()));
        List<Class<? extends TerritorialMob>> out = new ArrayList<>(howMany);
        for (Class<? extends PathfinderMob> c : all) {
            // The unchecked cast relies on every LAND_BLOCKS key being a TerritorialMob subclass.
            out.add((Class<? extends TerritorialMob>) c);
            if (out.size() >= howMany) break;
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Class<? extends TerritorialMob>> pickDistinctMobClasses(ServerLevel level, int howMany,
                                                                                List<Class<? extends TerritorialMob>> avoidOverlap) {
        Set<Class<? extends TerritorialMob>> avoid = new HashSet<>(avoidOverlap);
        List<Class<? extends PathfinderMob>> all = new ArrayList<>(CraftlingLandRegistry.LAND_BLOCKS.keySet());
        all.removeIf(avoid::contains);
        // If the avoid set covers every class, the full list is used and overlap is allowed.
        if (all.isEmpty()) all = new ArrayList<>(CraftlingLandRegistry.LAND_BLOCKS.keySet()); // fall back to full list
        // use a salted seed so it differs from the first shuffle even in same tick
        Collections.shuffle(all, new Random(level.getSeed() ^ (level.getGameTime() << 1)));
        List<Class<? extends TerritorialMob>> out = new ArrayList<>(howMany);
        for (Class<? extends PathfinderMob> c : all) {
            out.add((Class<? extends TerritorialMob>) c);
            if (out.size() >= howMany) break;
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends TerritorialMob> pickRandomMobClass(ServerLevel level) {
        List<Class<? extends PathfinderMob>> mobs = new ArrayList<>(CraftlingLandRegistry.LAND_BLOCKS.keySet());
        // An empty registry makes nextInt(0) throw.
        return (Class<? extends TerritorialMob>) mobs.get(level.random.nextInt(mobs.size()));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends TerritorialMob> pickRandomMobClass(ServerLevel level, Class<? extends TerritorialMob> exclude) {
        List<Class<? extends PathfinderMob>> mobs = new ArrayList<>(CraftlingLandRegistry.LAND_BLOCKS.keySet());
        mobs.remove(exclude);
        // If the registry holds only the excluded class, the list is now empty and nextInt(0)
        // throws.
        return (Class<? extends TerritorialMob>) mobs.get(level.random.nextInt(mobs.size()));
    }

    /* =====================
     * FX: sounds & fireworks
     * ===================== */

    private static void playBattleHorn(ServerLevel level, BlockPos hornPos, boolean raidHorn) {
        // Use RAID_HORN or GOAT_HORN sound variants depending on flavor
        level.playSound(
                null,
                hornPos.getX() + 0.5, hornPos.getY() + 1.0, hornPos.getZ() + 0.5,
                raidHorn ? SoundEvents.RAID_HORN.value() : SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(0).value(),
                net.minecraft.sounds.SoundSource.PLAYERS,
                8.0f, raidHorn ? 1.0f : 0.85f
        );
    }

    private static void launchFireworks(ServerLevel level, BlockPos hornPos, int count) {
        RandomSource r = level.random;
        for (int i = 0; i < count; i++) {
            // Build a firework rocket item with randomized explosion
            ItemStack rocket = new ItemStack(net.minecraft.world.item.Items.FIREWORK_ROCKET);
            try {
                // Flight duration 1 bursts soon after launch.
                int flight = 1; // short burst

                // The shape is chosen uniformly from all explosion shapes.
                net.minecraft.world.item.component.FireworkExplosion explosion =
                        new net.minecraft.world.item.component.FireworkExplosion(
                                net.minecraft.world.item.component.FireworkExplosion.Shape.values()[r.nextInt(net.minecraft.world.item.component.FireworkExplosion.Shape.values().length)],
                                IntList.of(DyeColor.RED.getFireworkColor(), DyeColor.BLUE.getFireworkColor(), DyeColor.WHITE.getFireworkColor(), DyeColor.PURPLE.getFireworkColor()),
                                IntList.of(),            // fade colors (none)
                                r.nextBoolean(),         // trail
                                r.nextBoolean()          // twinkle
                        );
                net.minecraft.world.item.component.Fireworks fw =
                        new net.minecraft.world.item.component.Fireworks(flight, List.of(explosion));
                rocket.set(DataComponents.FIREWORKS, fw);
            } catch (Throwable ignored) {
                // Rocket still flies with default appearance.
            }

            // The rocket is jittered up to ±0.1 block around the block center.
            double x = hornPos.getX() + 0.5 + (r.nextDouble() - 0.5) * 0.2;
            double z = hornPos.getZ() + 0.5 + (r.nextDouble() - 0.5) * 0.2;
            net.minecraft.world.entity.projectile.FireworkRocketEntity ent =
                    new net.minecraft.world.entity.projectile.FireworkRocketEntity(level, x, hornPos.getY() + 1.0, z, rocket);
            // Launch straight up with a slightly varied speed
            ent.setDeltaMovement(0, 0.32 + r.nextDouble() * 0.05, 0);
            level.addFreshEntity(ent);
        }
    }
}
