// Stand-in for the host (Minecraft/NeoForge): the server side of a level; ticks its entities and sends (records) particles.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    /** Registers itself with the server (getLevel/getAllLevels). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.addLevel(this);
    }

    public MinecraftServer getServer() { return server; }

    /** One game tick: game time +1, then every entity not removed ticks, then removed ones are dropped. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        tickEntities();
    }

    @Override
    public List<ServerPlayer> players() { return collect(EntityTypeTest.forClass(ServerPlayer.class), null, p -> true); }

    @Override
    public ServerScoreboard getScoreboard() { return server.getScoreboard(); }

    @Override
    public Difficulty getDifficulty() { return server.getDifficulty(); }

    public long getSeed() { return server.getWorldSeed(); }

    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }

    /** Records the particles; returns how many players are within 32 blocks (those the host would send them to). */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                          double xDist, double yDist, double zDist, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count, xDist, yDist, zDist, speed));
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(x, y, z) < 32.0 * 32.0) sent++;
        }
        return sent;
    }

    public <T extends Entity> void getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filter, List<? super T> output) {
        output.addAll(collect(test, null, filter));
    }
}
