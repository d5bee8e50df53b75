/*
 * Checks what the mod registers: blocks, items, entity types with their attributes, the mob
 * effect, particles, sounds, the creative tab and a serverbound payload. A second test runs a
 * dedicated server in a child JVM with a small config and reads its console output for the
 * registry counts and the mobs spawned. The helper sets keep only craftlings ids and sort them, so
 * a failing comparison prints in order.
 */
package com.calvenia.craftlings;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** Job 1: what the loader builds from the mod, on the client and on a dedicated server. */
class LoadTest {
    /**
     * The 19 mob names. Each has a "_spawn" item, a "_land" block with its item, and an entity
     * type with default attributes.
     */
    static final List<String> MOBS = List.of("goblin", "kobold", "archer", "swordsman", "ent", "knight", "duelist",
            "cavalry", "centaur", "werewolf", "crystal_guardian", "stone_golem", "grand_knight", "warlord", "cyclops",
            "samurai", "infernal_juggernaut", "alien", "serpent");

    static Set<String> ids(Registry<?> registry) {
        // Paths of the registry's ids in the mod namespace, for example "goblin_land" for
        // craftlings:goblin_land.
        return set(registry.keySet().stream().filter(id -> id.getNamespace().equals("craftlings")).map(id -> id.getPath()));
    }

    static Set<String> set(Stream<String> s) {
        // A sorted set. Comparing it with Set.of still works, since set equality ignores order and
        // implementation.
        return s.collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void registriesHoldTheModsContent() {
        TestWorld.start();
        // 21 land names: one per mob, plus red_team and blue_team.
        Set<String> lands = set(Stream.concat(MOBS.stream(), Stream.of("red_team", "blue_team")).map(m -> m + "_land"));
        assertEquals(set(Stream.concat(lands.stream(), Stream.of("arena_block"))), ids(BLOCK));
        assertEquals(set(Stream.of(Stream.of("itemgroup", "arena_block", "sigil_of_red_allegiance", "sigil_of_blue_allegiance",
                "freeze_potion", "crafting_book", "shrink_charm", "purge_crystal", "sigil_of_allegiance"),
                MOBS.stream().map(m -> m + "_spawn"), lands.stream()).flatMap(s -> s)), ids(ITEM));
        // Each land item must be the block item of the land block with the same id.
        lands.forEach(l -> assertSame(BLOCK.getValue(Craftlings.id(l)), ((BlockItem) ITEM.getValue(Craftlings.id(l))).getBlock()));

        Set<String> types = ids(ENTITY_TYPE);
        assertEquals(set(Stream.concat(MOBS.stream(), Stream.of("archer_arrow", "centaur_arrow", "laser_beam",
                "team_potion_projectile", "sigil_projectile", "team_potion_particle", "freeze_potion_particle"))), types);
        // Among the 26 types, only the 19 mobs have default attributes; projectiles and particle
        // entities have none.
        assertEquals(set(MOBS.stream()), set(types.stream().filter(t ->
                DefaultAttributes.getSupplier(ENTITY_TYPE.getValue(Craftlings.id(t))) != null)));

        assertEquals(Set.of("shrinking"), ids(MOB_EFFECT));
        assertEquals(Set.of("frozen", "snowflake"), ids(PARTICLE_TYPE));
        assertEquals(Set.of("hurt", "laser"), ids(SOUND_EVENT));
        assertEquals(Set.of("craftlings_tab"), ids(CREATIVE_MODE_TAB));
        assertTrue(NetworkRegistry.serverboundIds().contains(Craftlings.id("purge_crystal")));
    }

    /** Dedicated server (child JVM): 19 mobs with attributes; the join is recorded and battles tick and spawn mobs. */
    @Test
    void dedicatedServerRegistersAttributesAndSpawnsMobs() throws Exception {
        Path dir = Files.createTempDirectory("craftlings-dedicated");
        Files.createDirectories(dir.resolve("config"));
        // The child server gets a join delay of 1 second, a 100 percent spawn chance per tick and
        // teams of exactly two.
        Files.writeString(dir.resolve("config/craftlings-common.toml"), """
                [battle]
                general = {minSurfaceY = 60}
                spawn = {joinDelaySeconds = 1, tickSpawnChancePercent = 100}
                teams = {teamSizeMin = 2, teamSizeMax = 2}
                """);
        Path log = dir.resolve("out.txt");
        // The child runs the loader class's main with the same Java binary and classpath, in
        // dedicated mode, with the temp dir as its game directory. Its output and errors go to one
        // file, which every assertion prints on failure.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                StandInLoader.class.getName(), "--dedicated", "--gameDir", dir.toString(), "40")
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        boolean done = process.waitFor(120, TimeUnit.SECONDS);
        // This kills a child that overran 120 seconds and does not affect one that has finished.
        // The second waitFor then yields the exit code.
        process.destroyForcibly();
        String out = Files.readString(log);
        assertTrue(done, out);
        assertEquals(0, process.waitFor(), out);
        // The counts are 22 blocks (21 lands plus the arena block), 49 items (9 named, 19 spawns
        // and 21 lands) and 26 entity types (19 mobs and 7 others). The regex below sums every
        // count printed as "craftlings:<name> x<n>".
        assertTrue(out.contains("(dedicated server): 22 blocks, 49 items, 26 entity types (19 with attributes)"), out);
        // two teams of two, after the 20-tick join delay
        assertEquals(4, Pattern.compile("craftlings:\\w+ x(\\d+)").matcher(out).results().mapToInt(r -> Integer.parseInt(r.group(1))).sum(), out);
    }
}
