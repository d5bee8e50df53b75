/*
 * Tests how territorial mobs shape the ground and each other. Mobs turn the land under them into
 * their own or their team's land and clear small plants close by. Laid land may summon loot-free
 * copies up to a group of six, with a cooldown. A leader carries a yellow scoreboard team that
 * passes to an ally of its class on death, and save and load keep the leader, team and no-loot
 * flags. Alliance follows team before class, and the land registry pairs each of 19 kinds with its
 * own land and the others as rivals.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingLandRegistry;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.TerritorialMob.CraftlingsTeam;
import com.calvenia.craftlings.entity.mob.Goblin;
import com.calvenia.craftlings.entity.mob.Knight;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class TerritoryTest {
    /**
     * One above the surface: the height mobs are spawned at and their land is read at.
     */
    private static final int Y = StandInLoader.SURFACE_Y + 1;

    static <T extends TerritorialMob> T spawn(ServerLevel level, EntityType<T> type, int x, int z, Consumer<T> setup) {
        // Spawns through the entity type, running setup on the new mob before it joins the level;
        // setup may be null.
        return type.spawn(level, setup, new BlockPos(x, Y, z), EntitySpawnReason.SPAWN_ITEM_USE, false, false);
    }

    private static Block at(ServerLevel level, int x, int z) {
        return level.getBlockState(new BlockPos(x, Y, z)).getBlock();
    }

    private static List<Goblin> goblins(ServerLevel level, int x, int z, double r) {
        // Returns the alive goblins in the block's box grown by r on each side.
        return level.getEntitiesOfClass(Goblin.class, new AABB(new BlockPos(x, Y, z)).inflate(r), TerritorialMob::isAlive);
    }

    private static int dropsAround(TerritorialMob mob) {
        // Counts item entities within one block of the mob's box, which shows what its death
        // dropped.
        return mob.level().getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(1.0)).size();
    }

    @Test
    void mobsLayOwnOrTeamLandSwapEnemyLandAndClearPlants() {
        StandInLoader.Game game = TestWorld.start();
        ServerLevel level = game.level;
        level.setBlockAndUpdate(new BlockPos(11, Y, 10), Blocks.SHORT_GRASS.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(9, Y, 11), Blocks.POPPY.defaultBlockState());
        // The grass at (11, 10) and the poppy at (9, 11) lie one block from the goblin; the poppy
        // at (13, 10) lies three blocks off.
        level.setBlockAndUpdate(new BlockPos(13, Y, 10), Blocks.POPPY.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(10, Y, 11), Blocks.BAMBOO_BLOCK.defaultBlockState());
        // A 3 by 3 patch of goblin land centred on the knight's spot.
        for (int x = 29; x <= 31; x++)
            for (int z = 9; z <= 11; z++) level.setBlockAndUpdate(new BlockPos(x, Y, z), CraftlingsBlocks.GOBLIN_LAND.get().defaultBlockState());
        spawn(level, CraftlingsEntities.GOBLIN.get(), 10, 10, null);
        spawn(level, CraftlingsEntities.GOBLIN.get(), 10, 30, m -> m.setCraftlingsTeam(CraftlingsTeam.RED));
        spawn(level, CraftlingsEntities.KNIGHT.get(), 30, 10, m -> m.setNoAi(true));
        // Blue team land under an unteamed goblin at (30, 30).
        level.setBlockAndUpdate(new BlockPos(30, Y, 30), CraftlingsBlocks.BLUE_TEAM_LAND.get().defaultBlockState());
        spawn(level, CraftlingsEntities.GOBLIN.get(), 30, 30, m -> m.setNoAi(true));

        game.tick(4);

        assertSame(CraftlingsBlocks.GOBLIN_LAND.get(), at(level, 10, 10));
        assertSame(CraftlingsBlocks.RED_TEAM_LAND.get(), at(level, 10, 30));
        assertSame(CraftlingsBlocks.KNIGHT_LAND.get(), at(level, 30, 10));
        assertSame(CraftlingsBlocks.GOBLIN_LAND.get(), at(level, 31, 11), "only the land under the knight's feet changes");
        assertSame(CraftlingsBlocks.GOBLIN_LAND.get(), at(level, 30, 30), "team land is enemy land to an unteamed goblin");
        assertTrue(level.getBlockState(new BlockPos(11, Y, 10)).isAir(), "short grass in the box");
        assertTrue(level.getBlockState(new BlockPos(9, Y, 11)).isAir(), "flower in the box");
        assertSame(Blocks.POPPY, at(level, 13, 10), "flower outside the box");
        assertSame(Blocks.BAMBOO_BLOCK, at(level, 10, 11), "a building block in the box");
    }

    @Test
    void laidLandSummonsLootlessCopiesWhileFewerThanSixThenWaits() {
        // A spawn chance of 1.0 makes every laid land try to summon.
        StandInLoader.Game game = TestWorld.start("[battle.spawn]\nlandSelfSpawnChance = 1.0\n");
        ServerLevel level = game.level;
        EntityType<Goblin> type = CraftlingsEntities.GOBLIN.get();
        Goblin first = spawn(level, type, 40, 40, m -> { m.setCraftlingsTeam(CraftlingsTeam.RED); m.setNoAi(true); });
        // Five goblins with no AI stand side by side at z = -40, far from the red one.
        for (int x = -44; x <= -40; x++) spawn(level, type, x, -40, m -> m.setNoAi(true));
        // A placed goblin, killed at once, serves as the baseline for drops.
        Goblin plain = spawn(level, type, 0, 40, null);
        plain.kill(level);
        game.tick(3);

        // Summoned copies are the no-loot goblins near the red goblin; exactly one appeared, and
        // it took the red team.
        List<Goblin> copies = goblins(level, 40, 40, 12).stream().filter(TerritorialMob::isNoLoot).toList();
        assertEquals(1, copies.size());
        assertEquals(CraftlingsTeam.RED, copies.get(0).getCraftlingsTeam());
        copies.get(0).kill(level);
        assertEquals(0, dropsAround(copies.get(0)), "a summoned copy drops nothing");
        assertEquals(1, dropsAround(plain), "a placed goblin drops its loot");
        List<Goblin> group = goblins(level, -42, -40, 12);
        assertEquals(6, group.size(), "five goblins summon one, six summon none");
        // Removes the group so it plays no part in the cooldown check below.
        group.forEach(g -> g.discard());

        game.tick(585); // summoned at tick 2, now at tick 588
        first.teleportTo(44.5, Y, 40.5);
        game.tick(2);
        assertSame(CraftlingsBlocks.RED_TEAM_LAND.get(), at(level, 44, 40));
        // Together with the summon at tick 607, this pins the cooldown to more than 588 and at
        // most 605 ticks after the first summon at tick 2.
        assertEquals(1, goblins(level, 44, 40, 12).size(), "still cooling down at tick 590");
        game.tick(15);
        first.teleportTo(48.5, Y, 40.5);
        game.tick(2);
        assertEquals(2, goblins(level, 48, 40, 12).size(), "summons again at tick 607");
    }

    @Test
    void leaderWearsYellowKeepsFlagThroughSaveAndPassesItToAnAllyOfItsClass() {
        StandInLoader.Game game = TestWorld.start();
        ServerLevel level = game.level;
        EntityType<Goblin> type = CraftlingsEntities.GOBLIN.get();
        Goblin leader = spawn(level, type, 10, 10, m -> m.setLeader(true));
        // The heir shares the leader's class and team and stands 20 blocks away; far stands 40
        // away.
        Goblin heir = spawn(level, type, 10, 30, null);
        Goblin far = spawn(level, type, 10, 50, null);
        Goblin enemy = spawn(level, type, 12, 10, m -> m.setCraftlingsTeam(CraftlingsTeam.RED));
        Knight knight = spawn(level, CraftlingsEntities.KNIGHT.get(), 8, 10, null);

        // The leader is put on a scoreboard team found by its scoreboard name.
        PlayerTeam team = level.getScoreboard().getPlayersTeam(leader.getScoreboardName());
        assertEquals("craftlings_leader_yellow_goblin", team.getName());
        assertEquals(ChatFormatting.YELLOW, team.getColor());
        // The leader, team and no-loot flags each survive a save and load.
        assertTrue(reload(leader).isLeader());
        assertFalse(reload(heir).isLeader());
        enemy.setNoLoot(true);
        assertEquals(CraftlingsTeam.RED, reload(enemy).getCraftlingsTeam());
        assertTrue(reload(enemy).isNoLoot());

        leader.kill(level);
        // On the leader's death the flag moves to heir, not to the farther goblin, the red one or
        // the knight.
        assertTrue(heir.isLeader());
        // The heir joins the same scoreboard team object.
        assertSame(team, level.getScoreboard().getPlayersTeam(heir.getScoreboardName()));
        assertFalse(far.isLeader() || enemy.isLeader() || knight.isLeader());
    }

    /** A copy of the mob saved and loaded again, as when its chunk is reloaded. */
    @SuppressWarnings("unchecked")
    static <T extends TerritorialMob> T reload(T mob) {
        // Problems while writing or reading are discarded, not reported.
        TagValueOutput out = TagValueOutput.createWithoutContext(ProblemReporter.DISCARDING);
        mob.saveWithoutId(out);
        // The copy is created with the LOAD reason and never added to the level.
        T loaded = (T) mob.getType().create(mob.level(), EntitySpawnReason.LOAD);
        loaded.load(TagValueInput.create(ProblemReporter.DISCARDING, mob.level().registryAccess(), out.buildResult()));
        return loaded;
    }

    @Test
    void alliesByTeamOrElseByClass() {
        ServerLevel level = TestWorld.start().level;
        Goblin none = create(level, CraftlingsEntities.GOBLIN.get(), CraftlingsTeam.NONE);
        Goblin red = create(level, CraftlingsEntities.GOBLIN.get(), CraftlingsTeam.RED);
        Knight noneKnight = create(level, CraftlingsEntities.KNIGHT.get(), CraftlingsTeam.NONE);
        Knight redKnight = create(level, CraftlingsEntities.KNIGHT.get(), CraftlingsTeam.RED);
        Knight blueKnight = create(level, CraftlingsEntities.KNIGHT.get(), CraftlingsTeam.BLUE);

        // Two unteamed goblins are allies by class.
        assertTrue(none.isAlliedTo(create(level, CraftlingsEntities.GOBLIN.get(), CraftlingsTeam.NONE)));
        assertFalse(none.isAlliedTo(noneKnight));
        // A shared team overrides class: a red goblin and a red knight are allies.
        assertTrue(red.isAlliedTo(redKnight));
        assertFalse(redKnight.isAlliedTo(blueKnight));
        // A differing team divides even mobs of the same class.
        assertFalse(red.isAlliedTo(none));
        assertFalse(noneKnight.isAlliedTo(redKnight));
    }

    private static <T extends TerritorialMob> T create(ServerLevel level, EntityType<T> type, CraftlingsTeam team) {
        // The mob is only created, never added to the level.
        T mob = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        mob.setCraftlingsTeam(team);
        return mob;
    }

    @Test
    void eachKindReplacesEveryOtherKindsLandAndTargetsEveryOtherKind() {
        ServerLevel level = TestWorld.start().level;
        Set<Block> own = new HashSet<>();
        for (Class<? extends TerritorialMob> kind : CraftlingLandRegistry.ALL_MOBS) {
            Block land = CraftlingLandRegistry.getLandBlock(kind);
            own.add(land);
            List<Block> replaceable = CraftlingLandRegistry.getReplaceableLands(kind);
            // Eighteen replaceable lands, excluding its own and red team land; with 19 kinds, that
            // matches one per other kind.
            assertEquals(18, replaceable.size(), kind.getSimpleName());
            assertFalse(replaceable.contains(land));
            assertFalse(replaceable.contains(CraftlingsBlocks.RED_TEAM_LAND.get()));
            Set<Class<? extends net.minecraft.world.entity.LivingEntity>> targets = CraftlingLandRegistry.getTargetClasses(kind);
            // Eighteen target classes, never the kind itself.
            assertEquals(18, targets.size());
            assertFalse(targets.contains(kind));
            // The registered entity type creates exactly this class.
            assertSame(kind, CraftlingLandRegistry.getEntityType(kind).create(level, EntitySpawnReason.SPAWN_ITEM_USE).getClass());
        }
        // All 19 own lands differ.
        assertEquals(19, own.size(), "each kind has its own land");
    }
}
