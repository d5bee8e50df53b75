package com.calvenia.craftlings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;

/**
 * Boots the mod through the stand-in loader (once per JVM) and hands each test a fresh world in a
 * fresh game directory, optionally with a config file written before the start.
 */
public final class TestWorld {
    private TestWorld() {
    }

    /** Starts the integrated game; the TOML text, when given, is the config file read at start. */
    public static StandInLoader.Game start(String configToml) {
        try {
            Path dir = Files.createTempDirectory("craftlings");
            if (configToml != null) {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config/craftlings-common.toml"), configToml);
            }
            return StandInLoader.start(Dist.CLIENT, dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static StandInLoader.Game start() {
        return start(null);
    }
}
