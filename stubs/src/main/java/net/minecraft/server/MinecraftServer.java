// Stand-in for the host (Minecraft/NeoForge): the (integrated) server: its levels, scoreboard, difficulty and structures.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    /**
     * Stays NORMAL here because nothing sets it; in Minecraft the difficulty comes from the world
     * settings and can change.
     */
    private Difficulty difficulty = Difficulty.NORMAL;

    /** Stand-in: called by the ServerLevel constructor. */
    public void addLevel(ServerLevel level) {
        if (levels.putIfAbsent(level.dimension(), level) != null) throw new IllegalStateException("Duplicate level " + level.dimension());
    }

    @Nullable public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public StructureTemplateManager getStructureManager() { return structureTemplateManager; }

    /** Stand-in for getWorldData().getDifficulty(). */
    public Difficulty getDifficulty() { return difficulty; }
    /** Stand-in for getWorldData().worldGenOptions().seed(). */
    /** Stand-in: every world has seed 0. */
    public long getWorldSeed() { return 0L; }
}
