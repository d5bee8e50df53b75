/*
 * Covers the mob spawn eggs. A stack used on a block face spawns one mob per egg around the face,
 * with at most one new leader; a nearby leader prevents a new one, and crouching forces one. The
 * client side and a use with no player fail and keep the eggs. The tooltip shows stats and an
 * entity preview only while shift is held. A dispenser spawns one mob in front of it, made leader
 * when no allied leader is near.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.mob.Goblin;
import com.calvenia.craftlings.entity.mob.Knight;
import com.calvenia.craftlings.item.CraftlingsItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.fml.loading.StandInLoader.Game;
import org.junit.jupiter.api.Test;

class SpawnEggTest {
    private static final int Y = StandInLoader.SURFACE_Y;

    /**
     * Returns every mob of the class inside a box reaching 96 blocks each way horizontally and
     * from height 0 to 128, wide enough for all placements here.
     */
    private static <T extends TerritorialMob> List<T> mobs(Level level, Class<T> cls) {
        return level.getEntitiesOfClass(cls, new AABB(-96, 0, -96, 96, 128, 96));
    }

    private static long leaders(List<? extends TerritorialMob> mobs) {
        return mobs.stream().filter(TerritorialMob::isLeader).count();
    }

    /** The server player holds {@code count} goblin eggs and uses them on the top of the stone at (x, z). */
    private static InteractionResult useGoblinEggs(Game g, int count, int x, int z) {
        // The stack becomes the main-hand item, so what the use consumed shows there afterwards.
        g.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CraftlingsItems.GOBLIN_SPAWN.get(), count));
        return g.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, Y, z), Direction.UP);
    }

    @Test
    void eggStackSpawnsBatchBesideFaceWithOneLeader() {
        Game g = TestWorld.start();
        assertEquals(InteractionResult.SUCCESS, useGoblinEggs(g, 5, 4, 4));
        List<Goblin> first = mobs(g.level, Goblin.class);
        assertEquals(5, first.size());
        for (Goblin goblin : first) {
            BlockPos p = goblin.blockPosition();
            // Each goblin stands on top of the stone, in the 3 by 3 column around (4, 4).
            assertTrue(p.getY() == Y + 1 && Math.abs(p.getX() - 4) <= 1 && Math.abs(p.getZ() - 4) <= 1, p::toString);
        }
        assertEquals(1, leaders(first));
        assertTrue(g.player.getMainHandItem().isEmpty());
        assertTrue(g.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.LAVA_POP));
        assertTrue(g.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.EGG_THROW));

        // Near that leader: no new leader; crouching forces one in the new batch.
        useGoblinEggs(g, 3, 6, 4);
        // Three more goblins join (5 + 3 = 8), but the leader two blocks away stops a second
        // leader.
        assertEquals(8, mobs(g.level, Goblin.class).size());
        assertEquals(1, leaders(mobs(g.level, Goblin.class)));
        g.player.setShiftKeyDown(true);
        useGoblinEggs(g, 3, 6, 6);
        List<Goblin> batch = new ArrayList<>(mobs(g.level, Goblin.class));
        assertEquals(11, batch.size());
        // Without the first batch, six goblins remain: the leaderless second batch and the
        // crouched third one.
        batch.removeAll(first);
        assertEquals(2, leaders(mobs(g.level, Goblin.class)));
        assertEquals(1, leaders(batch));

        // The client side and a use with no player spawn nothing and keep the eggs.
        g.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CraftlingsItems.GOBLIN_SPAWN.get(), 5));
        BlockPos stone = new BlockPos(-4, Y, -4);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(stone), Direction.UP, stone, false);
        assertEquals(InteractionResult.FAIL, g.clientPlayer.getMainHandItem()
                .useOn(new UseOnContext(g.clientPlayer, InteractionHand.MAIN_HAND, hit)));
        ItemStack eggs = new ItemStack(CraftlingsItems.GOBLIN_SPAWN.get(), 5);
        // Built on the server level, so only the missing player sets this use apart from the
        // successful ones.
        assertEquals(InteractionResult.FAIL, eggs.useOn(new UseOnContext(g.level, null, InteractionHand.MAIN_HAND, eggs, hit)));
        assertEquals(5, eggs.getCount());
        assertEquals(5, g.clientPlayer.getMainHandItem().getCount());
        assertTrue(mobs(g.clientLevel, Goblin.class).isEmpty());
        assertEquals(11, mobs(g.level, Goblin.class).size());
    }

    private static List<String> tooltip(Game g, ItemStack stack) {
        // Drops the first line, the item name, and renders each remaining line as its text plus
        // its style colour; an uncoloured line ends in null.
        return stack.getTooltipLines(Item.TooltipContext.of(g.clientLevel), g.clientPlayer, TooltipFlag.NORMAL)
                .stream().skip(1).map(c -> c.getString() + " " + c.getStyle().getColor()).toList();
    }

    private static GuiGraphics hover(ItemStack stack) {
        GuiGraphics graphics = new GuiGraphics();
        // Queues the stack's tooltip at (40, 40); exactly one tooltip must result.
        graphics.setTooltipForNextFrame(Minecraft.getInstance().font, stack, 40, 40);
        assertEquals(1, graphics.tooltips.size());
        return graphics;
    }

    private static String colored(String text, ChatFormatting color) {
        // Builds an expected line in the same text-plus-colour format as tooltip, for a legacy
        // formatting colour.
        return text + " " + TextColor.fromLegacyFormat(color);
    }

    @Test
    void eggTooltipShowsStatsAndMobOnlyWithShift() {
        Game g = TestWorld.start();
        ItemStack egg = new ItemStack(CraftlingsItems.GOBLIN_SPAWN.get());
        // Shift is global screen state, so finally clears it whatever the outcome and keeps later
        // tests unaffected.
        try {
            Screen.setShiftDown(false);
            assertEquals(List.of("Hold §eSHIFT§r for more information. null"), tooltip(g, egg));
            // Without shift, no entity is drawn beside the tooltip.
            assertTrue(hover(egg).entities.isEmpty());

            Screen.setShiftDown(true);
            assertEquals(List.of(colored("Health: 10", ChatFormatting.GREEN), colored("Damage: 3", ChatFormatting.RED),
                    colored("Tier: Lowest", ChatFormatting.YELLOW)), tooltip(g, egg));
            GuiGraphics graphics = hover(egg);
            // With shift, the tooltip draws exactly one goblin.
            assertEquals(1, graphics.entities.size());
            assertEquals(CraftlingsEntities.GOBLIN.get(), graphics.entities.get(0).state().entityType);
        } finally {
            Screen.setShiftDown(false);
        }
    }

    /** Places a dispenser facing east at pos holding the stack, fires it once and returns its slots. */
    private static List<ItemStack> fire(Game g, BlockPos pos, ItemStack stack) {
        BlockState state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        // Flag 3 notifies neighbours and sends the change to clients.
        g.level.setBlock(pos, state, 3);
        List<ItemStack> slots = DispenserBlock.getContents(g.level, pos);
        // The stack is put in only when the dispenser holds nothing, so a second fire at the same
        // spot, as with null below, uses what is left.
        if (slots.isEmpty()) {
            slots.add(stack);
        }
        ((DispenserBlock) Blocks.DISPENSER).dispenseFrom(g.level, state, pos);
        return slots;
    }

    @Test
    void dispenserSpawnsOneKnightLeaderUnlessAlliedLeaderNear() {
        Game g = TestWorld.start();
        // Places a goblin leader beside the dispenser; being no ally of knights, it must not stop
        // the knight leader.
        useGoblinEggs(g, 1, 2, 8); // a goblin leader is no ally of knights
        BlockPos at = new BlockPos(0, Y + 1, 8);
        List<ItemStack> slots = fire(g, at, new ItemStack(CraftlingsItems.KNIGHT_SPAWN.get(), 3));
        List<Knight> knights = mobs(g.level, Knight.class);
        assertEquals(1, knights.size());
        // The knight appears in the block the dispenser faces.
        assertEquals(at.relative(Direction.EAST), knights.get(0).blockPosition());
        assertTrue(knights.get(0).isLeader());
        // One of the three eggs was used.
        assertEquals(2, slots.get(0).getCount());
        assertTrue(slots.get(0).is(CraftlingsItems.KNIGHT_SPAWN.get()));

        fire(g, at, null);
        // The second knight spawns next to the first, an allied leader, so it is not made leader.
        assertEquals(2, mobs(g.level, Knight.class).size());
        assertEquals(1, leaders(mobs(g.level, Knight.class)));
        // Forty blocks west no allied leader is near, so this knight becomes a leader.
        fire(g, at.offset(-40, 0, 0), new ItemStack(CraftlingsItems.KNIGHT_SPAWN.get()));
        assertEquals(2, leaders(mobs(g.level, Knight.class)));
    }
}
