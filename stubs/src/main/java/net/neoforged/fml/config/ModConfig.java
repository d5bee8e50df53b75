// Stand-in for the host (Minecraft/NeoForge): a registered config: its spec, owner and TOML file.
package net.neoforged.fml.config;

import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final ModConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private Path fullPath;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() { return spec; }
    public String getModId() { return container.getModId(); }
    public Path getFullPath() { return fullPath; }

    /** Stand-in for the host's config tracker: reads (or creates) configDir/fileName and fires Loading. */
    public void load(Path configDir) {
        fullPath = configDir.resolve(fileName);
        spec.loadFile(fullPath);
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
