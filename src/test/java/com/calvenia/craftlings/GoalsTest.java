/*
 * Exercises the goblin AI goals in a test world: patrolling that lays goblin land, regrouping with
 * a leader, reclaiming rival land, and following a player who holds the sigil of allegiance. Mobs
 * are spawned one block above the surface through the entity type's spawn method. Each test then
 * advances the server with game.tick and checks positions, block states or the goals the selector
 * is running.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.ai.ReclaimLandGoal;
import com.calvenia.craftlings.entity.ai.TerritorialPatrolGoal;
import com.calvenia.craftlings.entity.mob.Goblin;
import com.calvenia.craftlings.entity.mob.Knight;
import java.util.function.Consumer;
import com.calvenia.craftlings.item.CraftlingsItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class GoalsTest {
    /**
     * Mobs are spawned, and land blocks placed and counted, at this height.
     */
    private static final int Y = StandInLoader.SURFACE_Y + 1;

    private static Goblin goblin(ServerLevel level, int x, int z, boolean leader) {
        // The consumer sets the leader flag on the created mob before it is added. The two false
        // flags leave the spawn height unshifted.
        return CraftlingsEntities.GOBLIN.get().spawn(level, m -> m.setLeader(leader), new BlockPos(x, Y, z), EntitySpawnReason.SPAWN_ITEM_USE, false, false);
    }

    private static int goblinLand(ServerLevel level) {
        int n = 0;
        // Counts goblin land at height Y in the 81 by 81 square from 0,0 to 80,80, since
        // betweenClosed includes both corners.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(0, Y, 0), new BlockPos(80, Y, 80))) if (level.getBlockState(p).is(CraftlingsBlocks.GOBLIN_LAND.get())) n++;
        return n;
    }

    @Test
    void patrollingMobKeepsHoppingAboutAndLayingLand() {
        StandInLoader.Game game = TestWorld.start();
        Goblin mob = goblin(game.level, 40, 40, false);
        int land = 0;
        // Three rounds of 100 ticks each. The land count must grow in every round and the patrol
        // must be running at every check, so a patrol that ran only once fails here.
        for (int round = 0; round < 3; round++) {
            game.tick(100);
            int laid = goblinLand(game.level);
            assertTrue(laid > land, "round " + round + ": " + laid + " land blocks");
            land = laid;
            assertTrue(patrolling(mob), "round " + round);
        }
    }

    /** A patrol cut short by following the sigil holder starts again once he puts the sigil away. */
    @Test
    void patrolCutShortStartsAgain() {
        StandInLoader.Game game = TestWorld.start();
        Goblin mob = goblin(game.level, 10, 0, false);
        assertTrue(patrolsWithin(game, mob, 200));
        // The goblin 10 blocks away then follows the sigil holder, which must stop its patrol
        // within 20 ticks.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get()));
        game.tick(20);
        assertFalse(patrolling(mob));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(patrolsWithin(game, mob, 200));
    }

    private static boolean patrolling(Goblin mob) {
        return mob.goalSelector.getRunningGoals().anyMatch(w -> w.getGoal() instanceof TerritorialPatrolGoal);
    }

    /** Ticks until the patrol runs: a look-around of the same priority (2 % a tick) may hold the move flag for up to 39 ticks first. */
    private static boolean patrolsWithin(StandInLoader.Game game, Goblin mob, int ticks) {
        // Returns as soon as the patrol goal runs. The 200-tick limit leaves ample room beyond a
        // single 39-tick look-around.
        for (int t = 0; t < ticks && !patrolling(mob); t++) game.tick();
        return patrolling(mob);
    }

    @Test
    void strayMobWalksBackToItsLeader() {
        StandInLoader.Game game = TestWorld.start();
        Goblin leader = goblin(game.level, 20, 20, true);
        // With no AI the leader stays put, so the distance shrinks only by the stray moving. It
        // starts 18 blocks away and must come within 6 at some tick of 150.
        leader.setNoAi(true);
        Goblin stray = goblin(game.level, 38, 20, false);
        float closest = stray.distanceTo(leader);
        for (int i = 0; i < 150; i++) {
            game.tick();
            closest = Math.min(closest, stray.distanceTo(leader));
        }
        assertTrue(closest < 6, "closest " + closest);
    }

    @Test
    void mobWalksToNearbyEnemyLandAndReclaimsIt() {
        StandInLoader.Game game = TestWorld.start();
        ServerLevel level = game.level;
        // Knight land lies 6 blocks east of the goblin, with red team land diagonally beside it.
        // After 120 ticks both must be goblin land.
        BlockPos enemy = new BlockPos(26, Y, 20), beside = new BlockPos(27, Y, 21);
        level.setBlockAndUpdate(enemy, CraftlingsBlocks.KNIGHT_LAND.get().defaultBlockState());
        level.setBlockAndUpdate(beside, CraftlingsBlocks.RED_TEAM_LAND.get().defaultBlockState());
        goblin(level, 20, 20, false);
        game.tick(120);
        BlockState own = CraftlingsBlocks.GOBLIN_LAND.get().defaultBlockState();
        assertSame(own, level.getBlockState(enemy));
        assertSame(own, level.getBlockState(beside));
        // Event 2001 is the vanilla block-destroy effect, whose data is a block state id. Here it
        // must carry the goblin land state at the enemy position.
        assertTrue(level.levelEvents.stream().anyMatch(e -> e.type() == 2001 && e.pos().equals(enemy) && e.data() == Block.getId(own)));
    }

    @Test
    void reclaimAimsAtRivalLandButWaitsWhileAnEnemyIsNear() {
        StandInLoader.Game game = TestWorld.start();
        ServerLevel level = game.level;
        Goblin red = goblin(level, 20, 20, false);
        red.setCraftlingsTeam(TerritorialMob.CraftlingsTeam.RED);
        game.tick(2);
        // canUse is called directly, without ticking, so each block or entity change below is
        // judged at once.
        Goal reclaim = red.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal).filter(g -> g instanceof ReclaimLandGoal).findFirst().orElseThrow();
        // Red land 4 blocks away belongs to the mob's own team and is no target, while goblin land
        // with no team counts.
        level.setBlockAndUpdate(new BlockPos(24, Y, 20), CraftlingsBlocks.RED_TEAM_LAND.get().defaultBlockState());
        assertFalse(reclaim.canUse(), "its own team's land");
        level.setBlockAndUpdate(new BlockPos(26, Y, 20), CraftlingsBlocks.GOBLIN_LAND.get().defaultBlockState());
        assertTrue(reclaim.canUse(), "its kind's unteamed land");
        // A knight 7 blocks away is an enemy within 8 blocks, which must stop the reclaim. The
        // cast picks the overload that takes a consumer.
        CraftlingsEntities.KNIGHT.get().spawn(level, (Consumer<Knight>) null, new BlockPos(27, Y, 20), EntitySpawnReason.SPAWN_ITEM_USE, false, false);
        assertFalse(reclaim.canUse(), "an enemy within 8 blocks");
    }

    @Test
    void mobsWithinSixteenBlocksFollowThePlayerHoldingTheSigil() {
        StandInLoader.Game game = TestWorld.start();
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get()));
        Goblin near = goblin(game.level, 14, 0, false);
        // The far goblin starts 30 blocks away, beyond the 16-block reach, and must still be over
        // 16 away after 150 ticks. The near one, at 14, must close to under 3.
        Goblin far = goblin(game.level, -30, 0, true);
        game.tick(150);
        assertTrue(near.distanceTo(game.player) < 3);
        assertTrue(far.distanceTo(game.player) > 16);
    }
}
