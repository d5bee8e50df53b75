/*
 * Tests for the small arena package: placing the item shows an end-rod particle outline of the
 * turned template and an action-bar prompt, clicking the placed package builds the template layer
 * by layer, and breaking the package or walking away drops the prompt and the outline. Each test
 * starts its own world with TestWorld.start. place sets up the player and puts the block down,
 * outline picks the outline particles out of a level's recorded particles, and missing counts
 * template blocks not yet in the world. Tests clear the recorded particles before a timed check,
 * so only particles spawned afterwards count.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.block.custom.ArenaBlock;
import com.calvenia.craftlings.item.CraftlingsItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class ArenaTest {
    /**
     * Expected text of the newest action-bar message while a player is near a placed package.
     */
    private static final String PROMPT = "Right click the package to confirm | or destroy it to cancel";

    /** The player stands 2 blocks from the package (opposite to where he looks), places it on the floor, returns its position. */
    private static BlockPos place(StandInLoader.Game game, int x, int z, Direction look) {
        // Places the package as the game's own player; the other overload lets a test place it as
        // a player in another level.
        return place(game, game.player, x, z, look);
    }

    private static BlockPos place(StandInLoader.Game game, ServerPlayer player, int x, int z, Direction look) {
        // The player stands two blocks behind the package along the look direction. For NORTH (z
        // step -1) at x 40, z -40 the player goes to 40.5, 64, -37.5.
        player.setPos(x + 0.5 - look.getStepX() * 2, 64, z + 0.5 - look.getStepZ() * 2);
        // 2D data values are south 0, west 1, north 2 and east 3, so the yaw becomes 0, 90, 180 or
        // 270, which is the yaw Minecraft uses for those directions.
        player.setYRot(look.get2DDataValue() * 90);
        // Two items, so one is left after placing; the first test checks that count after the
        // confirming click.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CraftlingsItems.SMALL_ARENA.get(), 2));
        // Clicking the top face of the floor block at y 63 places the package in the cell above
        // it, at y 64.
        game.useItemOn(player, InteractionHand.MAIN_HAND, new BlockPos(x, 63, z), Direction.UP);
        BlockPos pos = new BlockPos(x, 64, z);
        // The package faces back toward the player, opposite to the look direction.
        assertEquals(look.getOpposite(), player.level().getBlockState(pos).getValue(ArenaBlock.FACING));
        return pos;
    }

    private static List<Level.ParticleRecord> outline(Level level) {
        // Only END_ROD particles make up the outline; the identity check works because the plain
        // particle type is its own options object.
        return level.particles.stream().filter(p -> p.options() == ParticleTypes.END_ROD).toList();
    }

    private static List<Level.ParticleRecord> outline(StandInLoader.Game game) {
        return outline(game.level);
    }

    private static long missing(StandInLoader.Game game, BlockPos base, int quarters, int layer) {
        return missing(game.level, base, quarters, layer);
    }

    /** The non-air template blocks missing at base, with template x/z turned by a quarter turns clockwise. */
    private static long missing(ServerLevel level, BlockPos base, int quarters, int layer) {
        // Loads the smallarena template through the level's structure manager and reads its first
        // palette.
        StructureTemplate template = level.getStructureManager().getOrCreate(ResourceLocation.fromNamespaceAndPath("craftlings", "smallarena"));
        // Only non-air template blocks at or below the given template layer are counted, so layer
        // 0 is the floor alone.
        return template.palettes.get(0).blocks().stream().filter(b -> !b.state().isAir() && b.pos().getY() <= layer).filter(b -> {
            int x = b.pos().getX(), z = b.pos().getZ();
            // Each quarter turn maps (x, z) to (-z, x). Template (3, 0) goes to (0, 3) after one
            // turn and to (-3, 0) after two, so two turns send the template toward -x/-z.
            for (int i = 0; i < quarters; i++) {
                int t = x; x = -z; z = t;
            }
            // A block counts as missing when the world state at base plus the turned offset
            // differs from the template's state.
            return level.getBlockState(base.offset(x, b.pos().getY(), z)) != b.state();
        }).count();
    }

    @Test
    void placedPackageShowsTheOutlineAndBuildsTheArenaOnConfirm() {
        StandInLoader.Game game = TestWorld.start();
        BlockPos pos = place(game, 40, -40, Direction.NORTH);
        List<Level.ParticleRecord> box = outline(game);
        // 14x4x14 points on the shell around the template turned 180 degrees (13x3x13, from the package to -x/-z).
        assertEquals(14 * 4 * 14 - 12 * 2 * 12, box.size());
        // For a package at x 40, z -40, x from 27.5 to 40.5 and z from -52.5 to -39.5 are 14
        // block-centre points each, and y from 64.5 to 67.5 is four.
        assertTrue(box.stream().allMatch(p -> p.x() >= 27.5 && p.x() <= 40.5 && p.z() >= -52.5 && p.z() <= -39.5 && p.y() >= 64.5 && p.y() <= 67.5));
        assertEquals(PROMPT, game.player.actionBar.get(game.player.actionBar.size() - 1).getString());
        // Clearing the record lets the next checks see only particles spawned afterwards.
        game.level.particles.clear();
        // No outline is drawn in the next 30 ticks and the whole outline comes back on the 31st,
        // so the preview repeats every 31 ticks while it waits.
        game.tick(30);
        assertEquals(0, outline(game).size());
        game.tick();
        assertEquals(box.size(), outline(game).size());
        // The prompt is still the newest action-bar message after the redraw.
        assertEquals(PROMPT, game.player.actionBar.get(game.player.actionBar.size() - 1).getString());

        game.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
        // The click is cancelled: the package is gone and the item in hand was not placed.
        assertTrue(game.level.getBlockState(pos).isAir());
        assertEquals(1, game.player.getMainHandItem().getCount());
        // Nine ticks after confirming, none of the 169 floor blocks (13 by 13) are in place. The
        // tenth tick places the whole floor, but not yet layer 1.
        game.tick(9);
        assertEquals(169, missing(game, pos, 2, 0));
        game.tick();
        assertEquals(0, missing(game, pos, 2, 0));
        assertTrue(missing(game, pos, 2, 1) > 0);
        // By 30 ticks after confirming, layers 0 to 2 are all in place.
        game.tick(20);
        assertEquals(0, missing(game, pos, 2, 2));
        game.level.particles.clear();
        // Once the arena is built, no outline is drawn over 40 ticks, which is longer than the
        // 31-tick period.
        game.tick(40);
        assertEquals(0, outline(game).size());
    }

    @Test
    void templateTurnsWithThePlacersFacingInPreviewAndBuild() {
        StandInLoader.Game game = TestWorld.start();
        // Looking south, west and east turns the template 0, 1 and 3 quarters; looking north, as
        // in the first test, turns it 2.
        Direction[] looks = {Direction.SOUTH, Direction.WEST, Direction.EAST};
        int[] quarters = {0, 1, 3};
        BlockPos[] bases = new BlockPos[3];
        for (int i = 0; i < 3; i++) {
            game.level.particles.clear();
            // Bases at x -60, -20 and 20 are 40 blocks apart, so the three previews and builds do
            // not overlap.
            bases[i] = place(game, -60 + 40 * i, 60, looks[i]);
            BlockPos base = bases[i];
            // The preview covers the same cells as the build below.
            double minX = outline(game).stream().mapToDouble(p -> p.x() - base.getX()).min().orElseThrow();
            double minZ = outline(game).stream().mapToDouble(p -> p.z() - base.getZ()).min().orElseThrow();
            // The lowest outline x relative to the base is 0.5 when the template runs toward +x (0
            // or 3 quarters) and -12.5 when it runs toward -x (1 or 2 quarters); z runs toward -z
            // for 2 or 3 quarters.
            assertEquals(quarters[i] == 1 || quarters[i] == 2 ? -12.5 : 0.5, minX, looks[i].toString());
            assertEquals(quarters[i] >= 2 ? -12.5 : 0.5, minZ, looks[i].toString());
            // Each package is confirmed right after its preview check, and the three builds then
            // run side by side.
            game.useItemOn(InteractionHand.MAIN_HAND, base, Direction.UP);
        }
        // 30 ticks finish layers 0 to 2, as in the first test.
        game.tick(30);
        for (int i = 0; i < 3; i++) {
            assertEquals(0, missing(game, bases[i], quarters[i], 2), looks[i].toString());
        }
    }

    /** Placed and confirmed in another dimension, the package keeps its outline and builds there, not in the overworld. */
    @Test
    void packageInAnotherDimensionOutlinesAndBuildsThere() {
        StandInLoader.Game game = TestWorld.start();
        // A second level on the same server, given its own stone floor at y 63 around the
        // placement point.
        ServerLevel nether = new ServerLevel(game.server, ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether")));
        for (int x = 70; x <= 90; x++)
            for (int z = 20; z <= 40; z++) nether.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 2);
        ServerPlayer visitor = new ServerPlayer(game.server, nether, "Visitor");
        nether.addFreshEntity(visitor);
        // The visitor places the package, not the overworld player, so the package lands in the
        // nether.
        BlockPos pos = place(game, visitor, 80, 40, Direction.NORTH);
        nether.particles.clear();
        // 31 ticks after clearing is one full outline period, so a complete outline must have been
        // drawn.
        game.tick(31);
        assertEquals(14 * 4 * 14 - 12 * 2 * 12, outline(nether).size());
        // The outline appears only in the package's own level.
        assertEquals(0, outline(game).size());
        game.useItemOn(visitor, InteractionHand.MAIN_HAND, pos, Direction.UP);
        game.tick(30);
        assertEquals(0, missing(nether, pos, 2, 2));
        // A cell inside the turned template's area stays air in the overworld, so the build went
        // to the nether only.
        assertTrue(game.level.getBlockState(pos.offset(-1, 0, -1)).isAir());
    }

    @Test
    void breakingOrWalkingAwayCancelsThePrompt() {
        StandInLoader.Game game = TestWorld.start();
        // With no package placed, three ticks send no action-bar message at all.
        game.tick(3);
        assertEquals(List.of(), game.player.actionBar, "a player far from every package gets no action-bar messages");
        BlockPos pos = place(game, -40, -70, Direction.NORTH);
        game.player.setPos(-39.5, 64, -64.5); // 6 blocks away
        game.tick();
        // Too far away: the newest message is an empty string, which clears the prompt.
        assertEquals("", game.player.actionBar.get(game.player.actionBar.size() - 1).getString());
        game.player.setPos(-39.5, 64, -67.5);
        game.tick();
        // Two blocks away again, the prompt returns.
        assertEquals(PROMPT, game.player.actionBar.get(game.player.actionBar.size() - 1).getString());

        // Breaking the package clears the prompt at once, before any tick.
        assertTrue(game.destroyBlock(pos));
        assertEquals("", game.player.actionBar.get(game.player.actionBar.size() - 1).getString());
        game.level.particles.clear();
        // 62 ticks cover two 31-tick outline periods, and neither the outline nor the prompt comes
        // back.
        game.tick(62);
        assertEquals(0, outline(game).size());
        assertEquals("", game.player.actionBar.get(game.player.actionBar.size() - 1).getString());
    }
}
