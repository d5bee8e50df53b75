/*
 * Declares the mod's common configuration as a ModConfigSpec tree and mirrors each entry into a
 * plain static field. A static initializer builds the spec once. It nests every key under a
 * "battle" section with general, spawn, cooldowns, placement, teams and activation subsections,
 * and Craftlings registers the resulting SPEC. Whenever a ModConfigEvent arrives, onLoad reads
 * every spec value and copies it into the lowercase cached fields. For the player distance, team
 * separation, team size and mixed type pairs, it clamps each cached maximum so it is never below
 * its minimum. The cached fields hold Java defaults (false, 0, 0.0) until onLoad first runs.
 */
package com.calvenia.craftlings;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = Craftlings.MOD_ID)
public final class Config {
    private Config() {
    }

    /**
     * Shared builder used only inside the static initializer; each define call adds to whichever
     * section was last pushed, so the push/pop order decides every key's path in the file.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ===== General =====
    public static ModConfigSpec.BooleanValue ENABLED;
    /**
     * These handles are assigned in the static initializer; get() on them returns the current file
     * value, while onLoad snapshots them into the cached fields below.
     */
    public static ModConfigSpec.BooleanValue OVERWORLD_ONLY;
    public static ModConfigSpec.IntValue MIN_SURFACE_Y;

    // ===== Spawn logic =====
    public static ModConfigSpec.IntValue JOIN_DELAY_SECONDS;
    public static ModConfigSpec.IntValue TICK_SPAWN_CHANCE_PERCENT;
    public static ModConfigSpec.DoubleValue LAND_SELF_SPAWN_CHANCE;

    // ===== Cooldowns =====
    public static ModConfigSpec.IntValue COOLDOWN_MIN_SECONDS;
    public static ModConfigSpec.IntValue COOLDOWN_JITTER_SECONDS;

    // ===== Placement / separation =====
    public static ModConfigSpec.IntValue PLAYER_MIN_DISTANCE;
    public static ModConfigSpec.IntValue PLAYER_MAX_DISTANCE;
    public static ModConfigSpec.IntValue TEAM_SEP_MIN;
    public static ModConfigSpec.IntValue TEAM_SEP_MAX;
    public static ModConfigSpec.IntValue FORMATION_SPREAD;

    // ===== Team composition =====
    public static ModConfigSpec.IntValue TEAM_SIZE_MIN;
    public static ModConfigSpec.IntValue TEAM_SIZE_MAX;
    public static ModConfigSpec.IntValue RED_BLUE_CHANCE_PERCENT;
    public static ModConfigSpec.IntValue MIXED_TYPES_MIN;
    public static ModConfigSpec.IntValue MIXED_TYPES_MAX;

    // ===== Trigger distances =====
    public static ModConfigSpec.IntValue TRIGGER_DISTANCE_MIXED;
    public static ModConfigSpec.IntValue TRIGGER_DISTANCE_HORDE;

    // ===== Water avoidance & search =====
    public static ModConfigSpec.BooleanValue SKIP_IF_PLAYER_IN_WATER;
    public static ModConfigSpec.BooleanValue AVOID_WATER_BIOMES;
    public static ModConfigSpec.IntValue MIN_DRY_CLEARANCE;
    public static ModConfigSpec.IntValue FACING_SEARCH_ATTEMPTS;

    public static final ModConfigSpec SPEC;

    // ========== Cached, typed config values, filled in on config load ==========
    public static boolean avoidWaterBiomes;
    public static int minDryClearance;
    public static int facingSearchAttempts;
    public static boolean skipIfPlayerInWater;
    public static boolean enabled;
    public static boolean overworldOnly;
    public static int minSurfaceY;
    public static int joinDelaySeconds;
    public static int tickSpawnChancePercent;
    public static double landSelfSpawnChance;
    public static int cooldownMinSeconds;
    public static int cooldownJitterSeconds;
    public static int playerMinDistance;
    public static int playerMaxDistance;
    public static int teamSeparationMin;
    public static int teamSeparationMax;
    public static int formationSpread;
    public static int teamSizeMin;
    public static int teamSizeMax;
    public static int redBlueChancePercent;
    public static int mixedTypesMin;
    public static int mixedTypesMax;
    public static int triggerDistanceMixed;
    public static int triggerDistanceHorde;

    static {
        // Outer section: every key below lives under battle.<subsection>, for example
        // battle.general.enabled, and its matching pop is the one just before build().
        BUILDER.push("battle");

        BUILDER.push("general");
        ENABLED = BUILDER
                .comment("Enable Battlefront random battles")
                .translation("craftlings.configuration.enabled")
                .define("enabled", true);

        OVERWORLD_ONLY = BUILDER
                .comment("Only in Overworld (true) or in any dimension (false)")
                .translation("craftlings.configuration.overworld_only")
                .define("overworldOnly", true);

        // Accepted range is -64 to 300 with default 66; the key's own description calls the bound
        // inclusive.
        MIN_SURFACE_Y = BUILDER
                .comment("Minimum surface Y to allow a battle (inclusive). 66 ~= above beaches.")
                .translation("craftlings.configuration.min_surface_y")
                .defineInRange("minSurfaceY", 66, -64, 300);
        BUILDER.pop();

        BUILDER.push("spawn");
        JOIN_DELAY_SECONDS = BUILDER
                .comment("Seconds after a player joins before they can trigger a battle")
                .translation("craftlings.configuration.join_delay_seconds")
                .defineInRange("joinDelaySeconds", 120, 0, 3600);

        // Whole-number percent from 0 to 100, unlike landSelfSpawnChance below, which is a 0.0 to
        // 1.0 fraction.
        TICK_SPAWN_CHANCE_PERCENT = BUILDER
                .comment("Chance per server tick (per eligible player) to start a battle (0-100)")
                .translation("craftlings.configuration.tick_spawn_chance_percent")
                .defineInRange("tickSpawnChancePercent", 5, 0, 100);

        // Defaults to 0.0, so this placement-triggered chance starts at zero unless the file
        // raises it.
        LAND_SELF_SPAWN_CHANCE = BUILDER
                .comment("Chance (0.0 \u2013 1.0) per territorial block placement to spawn the same mob on/near that land.")
                .translation("craftlings.configuration.land_self_spawn_chance")
                .defineInRange("landSelfSpawnChance", 0.0, 0.0, 1.0);

        // Defined while the spawn section is pushed, so its key is
        // battle.spawn.skipIfPlayerInWater even though the other water settings sit under
        // placement.
        SKIP_IF_PLAYER_IN_WATER = BUILDER
                .comment("If true, skip spawning a battle when the triggering player is in water")
                .translation("craftlings.configuration.skip_if_player_in_water")
                .define("skipIfPlayerInWater", true);
        BUILDER.pop();

        BUILDER.push("cooldowns");
        // The keys here are minSeconds and jitterSeconds, so the file paths are
        // battle.cooldowns.minSeconds and battle.cooldowns.jitterSeconds rather than names
        // matching the Java fields.
        COOLDOWN_MIN_SECONDS = BUILDER
                .comment("Minimum cooldown between battles per player (seconds)")
                .translation("craftlings.configuration.cooldown_min_seconds")
                .defineInRange("minSeconds", 180, 0, 3600);

        COOLDOWN_JITTER_SECONDS = BUILDER
                .comment("Additional random cooldown added on top of minimum (seconds)")
                .translation("craftlings.configuration.cooldown_jitter_seconds")
                .defineInRange("jitterSeconds", 180, 0, 3600);
        BUILDER.pop();

        BUILDER.push("placement");
        // Both distances accept 1 to 256, and the file may hold a min above the max; onLoad
        // corrects this only in the cached copy and leaves the file as written.
        PLAYER_MIN_DISTANCE = BUILDER
                .comment("Min distance from player to battle center")
                .translation("craftlings.configuration.player_min_distance")
                .defineInRange("playerMinDistance", 52, 1, 256);

        PLAYER_MAX_DISTANCE = BUILDER
                .comment("Max distance from player to battle center")
                .translation("craftlings.configuration.player_max_distance")
                .defineInRange("playerMaxDistance", 60, 1, 256);

        TEAM_SEP_MIN = BUILDER
                .comment("Min separation between the two teams")
                .translation("craftlings.configuration.team_separation_min")
                .defineInRange("teamSeparationMin", 10, 1, 128);

        TEAM_SEP_MAX = BUILDER
                .comment("Max separation between the two teams")
                .translation("craftlings.configuration.team_separation_max")
                .defineInRange("teamSeparationMax", 15, 1, 128);

        FORMATION_SPREAD = BUILDER
                .comment("Random spread radius for each team\u2019s cluster")
                .translation("craftlings.configuration.formation_spread")
                .defineInRange("formationSpread", 3, 0, 16);

        AVOID_WATER_BIOMES = BUILDER
                .comment("Avoid ocean/river biomes when placing battle sites")
                .translation("craftlings.configuration.avoid_water_biomes")
                .define("avoidWaterBiomes", true);

        MIN_DRY_CLEARANCE = BUILDER
                .comment("How many blocks above ground must be free of fluids at a site")
                .translation("craftlings.configuration.min_dry_clearance")
                .defineInRange("minDryClearance", 2, 0, 16);

        FACING_SEARCH_ATTEMPTS = BUILDER
                .comment("How many random tries to find two valid facing positions")
                .translation("craftlings.configuration.facing_search_attempts")
                .defineInRange("facingSearchAttempts", 24, 1, 256);
        BUILDER.pop();

        BUILDER.push("teams");
        TEAM_SIZE_MIN = BUILDER
                .comment("Min entities per side")
                .translation("craftlings.configuration.team_size_min")
                .defineInRange("teamSizeMin", 15, 1, 200);

        TEAM_SIZE_MAX = BUILDER
                .comment("Max entities per side")
                .translation("craftlings.configuration.team_size_max")
                .defineInRange("teamSizeMax", 20, 1, 200);

        // Integer percent with default 70; its description treats the remainder as the chance of
        // Horde vs Horde.
        RED_BLUE_CHANCE_PERCENT = BUILDER
                .comment("Percent chance to spawn Red vs Blue teams (else Horde vs Horde)")
                .translation("craftlings.configuration.red_blue_chance_percent")
                .defineInRange("redBlueChancePercent", 70, 0, 100);

        MIXED_TYPES_MIN = BUILDER
                .comment("Min distinct mob classes to mix per colored team")
                .translation("craftlings.configuration.mixed_types_min")
                .defineInRange("mixedTypesMin", 2, 1, 8);

        // Both mixed-type bounds share the 1 to 8 range, yet the file can still hold max below min
        // until onLoad clamps the cached copy.
        MIXED_TYPES_MAX = BUILDER
                .comment("Max distinct mob classes to mix per colored team")
                .translation("craftlings.configuration.mixed_types_max")
                .defineInRange("mixedTypesMax", 4, 1, 8);
        BUILDER.pop();

        BUILDER.push("activation");
        TRIGGER_DISTANCE_MIXED = BUILDER
                .comment("Activation distance for Red/Blue teams (blocks)")
                .translation("craftlings.configuration.trigger_distance_mixed")
                .defineInRange("triggerDistanceMixed", 25, 1, 512);

        TRIGGER_DISTANCE_HORDE = BUILDER
                .comment("Activation distance for Horde teams (blocks)")
                .translation("craftlings.configuration.trigger_distance_horde")
                .defineInRange("triggerDistanceHorde", 25, 1, 512);
        BUILDER.pop();

        BUILDER.pop(); // battle
        // build() runs only after the outer battle section is popped; SPEC then stays the single
        // spec object for the class's lifetime.
        SPEC = BUILDER.build();
    }

    /**
     * Runs for each ModConfigEvent delivered to this subscriber and does not check which config or
     * event subtype it is. It rereads every value each time, so a reload replaces every cached
     * field at once.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent ignored) {
        enabled = ENABLED.get();
        overworldOnly = OVERWORLD_ONLY.get();
        minSurfaceY = MIN_SURFACE_Y.get();

        joinDelaySeconds = JOIN_DELAY_SECONDS.get();
        tickSpawnChancePercent = TICK_SPAWN_CHANCE_PERCENT.get();
        landSelfSpawnChance = LAND_SELF_SPAWN_CHANCE.get();
        skipIfPlayerInWater = SKIP_IF_PLAYER_IN_WATER.get();

        cooldownMinSeconds = COOLDOWN_MIN_SECONDS.get();
        // The cooldown pair is copied as-is with no clamp, because jitter is described as an extra
        // amount added on top of the minimum rather than an upper bound.
        cooldownJitterSeconds = COOLDOWN_JITTER_SECONDS.get();

        // Ensure MAX >= MIN at runtime (no auto-bumping of config file)
        playerMinDistance = PLAYER_MIN_DISTANCE.get();
        // The max is forced to at least min + 1, strictly above the minimum. With min 52 and max
        // 60 it keeps 60; with min 100 and max 60 it gives 101; with min 256 it gives 257, past
        // the file's 256 cap.
        playerMaxDistance = Math.max(PLAYER_MAX_DISTANCE.get(), playerMinDistance + 1);

        teamSeparationMin = TEAM_SEP_MIN.get();
        // Unlike the player distances, equality is allowed here: min 12 with max 10 caches a max
        // of 12, so both bounds equal 12.
        teamSeparationMax = Math.max(TEAM_SEP_MAX.get(), teamSeparationMin);

        formationSpread = FORMATION_SPREAD.get();
        avoidWaterBiomes = AVOID_WATER_BIOMES.get();
        minDryClearance = MIN_DRY_CLEARANCE.get();
        facingSearchAttempts = FACING_SEARCH_ATTEMPTS.get();

        teamSizeMin = TEAM_SIZE_MIN.get();
        // Same clamp for team size: min 25 with max 20 caches a max of 25, so the cached range is
        // never inverted.
        teamSizeMax = Math.max(TEAM_SIZE_MAX.get(), teamSizeMin);
        redBlueChancePercent = RED_BLUE_CHANCE_PERCENT.get();

        mixedTypesMin = MIXED_TYPES_MIN.get();
        // Since both file values are capped at 8, max(max, min) keeps the cached maximum within 8
        // as well.
        mixedTypesMax = Math.max(MIXED_TYPES_MAX.get(), mixedTypesMin);

        triggerDistanceMixed = TRIGGER_DISTANCE_MIXED.get();
        // Both trigger distances default to 25 and are copied unchanged, with no ordering between
        // them.
        triggerDistanceHorde = TRIGGER_DISTANCE_HORDE.get();
    }
}
