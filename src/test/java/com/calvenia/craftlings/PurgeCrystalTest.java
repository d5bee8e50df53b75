/*
 * Checks the purge crystal end to end. Using it on the client sends a payload with a position and
 * a radius. The server then removes the mod's entities, dropped spawn items and land blocks within
 * that radius, and gives the collected spawn items back to the player. The server player must also
 * hold a crystal and is held to a cooldown, while the client stack has its own 130-tick cooldown.
 */
package com.calvenia.craftlings;

import static com.calvenia.craftlings.ThrowablesTest.spawn;
import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.item.CraftlingsItems;
import com.calvenia.craftlings.network.CraftlingsNetworking;
import com.calvenia.craftlings.network.payloads.PurgeCrystalPayload;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader.Game;
import org.junit.jupiter.api.Test;

class PurgeCrystalTest {
    /**
     * Drops the stack as an item entity at height 64, the same height the other spawns and land
     * blocks in these tests use.
     */
    private static ItemEntity drop(Game g, ItemStack stack, double x, double z) {
        ItemEntity item = new ItemEntity(g.level, x, 64, z, stack);
        g.level.addFreshEntity(item);
        return item;
    }

    /** The client player uses the crystal in the off hand (the server player holds it too); the payload carries the purge to the server. */
    private static ItemStack useOnClient(Game g) {
        ItemStack crystal = new ItemStack(CraftlingsItems.PURGE_CRYSTAL.get());
        g.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(CraftlingsItems.PURGE_CRYSTAL.get()));
        g.clientPlayer.setItemInHand(InteractionHand.OFF_HAND, crystal);
        crystal.use(g.clientLevel, g.clientPlayer, InteractionHand.OFF_HAND);
        // Returns the client stack, whose cooldown the checks below look up.
        return crystal;
    }

    @Test
    void purgeClearsTheModsThingsWithinTheRadiusTheClientSent() {
        Game g = TestWorld.start();
        List<Entity> purged = List.of(spawn(g, CraftlingsEntities.GOBLIN.get(), 10.5, 0.5),
                spawn(g, CraftlingsEntities.KOBOLD.get(), 99.5, 0.5),
                spawn(g, CraftlingsEntities.ARCHER_ARROW.get(), 5, 5), spawn(g, CraftlingsEntities.LASER_BEAM.get(), -5, 5),
                drop(g, new ItemStack(CraftlingsItems.GOBLIN_SPAWN.get(), 3), 3, 3));
        // The goblin at 102.5 lies beyond the radius from 0.5, 0.5, and the rocket is not the
        // mod's, so both must survive. The kobold at 99.5 lies inside and goes.
        Entity outside = spawn(g, CraftlingsEntities.GOBLIN.get(), 102.5, 0.5);
        Entity rocket = drop(g, new ItemStack(Items.FIREWORK_ROCKET), 2, 2);
        g.level.setBlockAndUpdate(new BlockPos(5, 64, 5), CraftlingsBlocks.GOBLIN_LAND.get().defaultBlockState());
        // Red land at -100 is within the radius and is cleared, while blue land at 101 lies beyond
        // it and stays.
        g.level.setBlockAndUpdate(new BlockPos(-100, 64, 0), CraftlingsBlocks.RED_TEAM_LAND.get().defaultBlockState());
        g.level.setBlockAndUpdate(new BlockPos(101, 64, 0), CraftlingsBlocks.BLUE_TEAM_LAND.get().defaultBlockState());
        ItemStack crystal = useOnClient(g);
        purged.forEach(e -> assertFalse(e.isAlive(), e::toString));
        assertTrue(outside.isAlive() && rocket.isAlive());
        // The three dropped goblin spawn items come back as one stack in slot 0 of the server
        // player's inventory.
        assertEquals(3, g.player.getInventory().getItem(0).getCount());
        assertTrue(g.player.getInventory().getItem(0).is(CraftlingsItems.GOBLIN_SPAWN.get()));
        assertTrue(g.level.getBlockState(new BlockPos(5, 64, 5)).isAir());
        assertTrue(g.level.getBlockState(new BlockPos(-100, 64, 0)).isAir());
        assertTrue(g.level.getBlockState(new BlockPos(101, 64, 0)).is(CraftlingsBlocks.BLUE_TEAM_LAND.get()));
        // The stone under the cleared goblin land stays, so only the land block itself is removed.
        assertTrue(g.level.getBlockState(new BlockPos(5, 63, 5)).is(Blocks.STONE));
        // A payload sent again during the server's cooldown, or by a player holding no crystal, purges nothing.
        Entity again = spawn(g, CraftlingsEntities.GOBLIN.get(), 10.5, 0.5);
        // The first payload comes right after the purge, inside the server cooldown. The second
        // comes 130 ticks later with the server player's hand empty. Neither may remove the new
        // goblin.
        CraftlingsNetworking.sendToServer(new PurgeCrystalPayload(0.5, 64, 0.5, 100));
        g.tick(130);
        g.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        CraftlingsNetworking.sendToServer(new PurgeCrystalPayload(0.5, 64, 0.5, 100));
        assertTrue(again.isAlive());
        // The client ticks its player, so the crystal can be used again after 130 ticks.
        crystal = useOnClient(g);
        // The client cooldown has run out during those 130 ticks, so this use goes through and
        // removes the goblin.
        assertFalse(again.isAlive());
        // Each use starts a fresh cooldown, still active after 129 ticks and gone on the 130th.
        g.tick(129);
        assertTrue(g.clientPlayer.getCooldowns().isOnCooldown(crystal));
        g.tick();
        assertFalse(g.clientPlayer.getCooldowns().isOnCooldown(crystal));
    }

    @Test
    void eggsThatDoNotFitAreDroppedInFrontOfThePlayer() {
        Game g = TestWorld.start();
        // Slot 0 holds 15 kobold spawns and slots 1 to 35 are full of rockets. Of the 4 collected,
        // one tops slot 0 up to 16 and the other 3 do not fit.
        g.player.getInventory().setItem(0, new ItemStack(CraftlingsItems.KOBOLD_SPAWN.get(), 15));
        for (int i = 1; i < 36; i++) {
            g.player.getInventory().setItem(i, new ItemStack(Items.FIREWORK_ROCKET, 64));
        }
        ItemEntity egg = drop(g, new ItemStack(CraftlingsItems.KOBOLD_SPAWN.get(), 4), -3, 3);
        useOnClient(g);
        assertFalse(egg.isAlive());
        assertEquals(16, g.player.getInventory().getItem(0).getCount());
        List<ItemEntity> dropped = g.level.getEntitiesOfClass(ItemEntity.class, g.player.getBoundingBox().inflate(3));
        assertEquals(1, dropped.size());
        // The 3 that did not fit come down as a single item entity at block 0, 64, 1, the only
        // item near the player.
        assertEquals(new BlockPos(0, 64, 1), dropped.get(0).blockPosition());
        assertEquals(3, dropped.get(0).getItem().getCount());
    }
}
