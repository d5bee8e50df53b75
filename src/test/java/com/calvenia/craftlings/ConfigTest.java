/*
 * Checks the common config. A first start writes every key at its default. An edited file reaches
 * the static cached fields of Config after range clamping and max-below-min correction. Each test
 * starts a fresh world through TestWorld.start, optionally with TOML text, then reads either the
 * written file or the Config fields.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** Job 2: the config file is written with defaults, read on start, corrected, and max-below-min is raised. */
class ConfigTest {

    /**
     * Starts with no TOML, so the file is created from the spec defaults, and reading it back
     * fills the cached fields.
     */
    @Test
    void firstStartWritesEveryKeyAtItsDefault() {
        TestWorld.start();
        // The container's first registered config is expected to be the common file under the
        // game's config directory.
        Path file = StandInLoader.container().getConfigs().get(0).getFullPath();
        assertTrue(file.endsWith(Path.of("config", "craftlings-common.toml")), file.toString());
        var written = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
        // The spec holds 24 values, all under the top-level battle table. Each written value must
        // equal its default when looked up by its full path, such as battle, spawn,
        // tickSpawnChancePercent.
        assertEquals(24, Config.SPEC.getValues().size());
        for (var value : Config.SPEC.getValues()) {
            assertEquals("battle", value.getPath().get(0));
            assertEquals(value.getDefault(), written.get(value.getPath()), value.getPath().toString());
        }
        // Read back, a max above its min is kept.
        assertEquals(List.of(66, 60, 15, 20, 4), List.of(Config.minSurfaceY, Config.playerMaxDistance,
                Config.teamSeparationMax, Config.teamSizeMax, Config.mixedTypesMax));
    }

    /**
     * Correction works like this: playerMinDistance 100 with max 50 makes the max 101. Separation
     * 12/10 becomes 12/12, team size 3/2 becomes 3/3, and mixed types 5/3 becomes 5/5. Every other
     * value passes through as written.
     */
    @Test
    void editedFileReachesTheCachedFieldsCorrected() {
        // The TOML uses inline tables. The backslash at the end of the placement line is a Java
        // text block line continuation, so that inline table stays on one TOML line.
        TestWorld.start("""
                [battle]
                general = {enabled = false, overworldOnly = false, minSurfaceY = 999}
                spawn = {joinDelaySeconds = 7, tickSpawnChancePercent = 9, landSelfSpawnChance = 0.25, skipIfPlayerInWater = false}
                cooldowns = {minSeconds = 11, jitterSeconds = 13}
                placement = {playerMinDistance = 100, playerMaxDistance = 50, teamSeparationMin = 12, teamSeparationMax = 10, \
                formationSpread = 5, avoidWaterBiomes = false, minDryClearance = 4, facingSearchAttempts = 30}
                teams = {teamSizeMin = 3, teamSizeMax = 2, redBlueChancePercent = 40, mixedTypesMin = 5, mixedTypesMax = 3}
                activation = {triggerDistanceMixed = 17, triggerDistanceHorde = 19}
                """);
        // minSurfaceY above its range: the host clamps it to 300; max below min: player distance min + 1, the others min.
        assertEquals(List.of(false, false, 300, 7, 9, 0.25, false, 11, 13, 100, 101, 12, 12, 5, false, 4, 30, 3, 3, 40, 5, 5, 17, 19),
                List.of(Config.enabled, Config.overworldOnly, Config.minSurfaceY, Config.joinDelaySeconds,
                        Config.tickSpawnChancePercent, Config.landSelfSpawnChance, Config.skipIfPlayerInWater,
                        Config.cooldownMinSeconds, Config.cooldownJitterSeconds, Config.playerMinDistance,
                        Config.playerMaxDistance, Config.teamSeparationMin, Config.teamSeparationMax,
                        Config.formationSpread, Config.avoidWaterBiomes, Config.minDryClearance,
                        Config.facingSearchAttempts, Config.teamSizeMin, Config.teamSizeMax, Config.redBlueChancePercent,
                        Config.mixedTypesMin, Config.mixedTypesMax, Config.triggerDistanceMixed, Config.triggerDistanceHorde));
    }
}
