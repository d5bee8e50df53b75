/*
 * Tests the thrown potions. A red or blue team potion moves nearby craftlings to that team and
 * clears targets that become allies. A freeze potion turns off the AI of nearby mobs for 200
 * ticks. Each potion leaves a short-lived effect entity. Other test classes reuse spawn.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.entity.TerritorialMob.CraftlingsTeam;
import com.calvenia.craftlings.item.CraftlingsItems;
import com.calvenia.craftlings.particle.CraftlingsParticles;
import java.util.List;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.StandInLoader.Game;
import org.junit.jupiter.api.Test;

class ThrowablesTest {
    static <T extends Entity> T spawn(Game g, EntityType<T> type, double x, double z) {
        // Creates the entity with the summoned reason at height 64 and adds it to the server
        // level, with no setup step.
        T e = type.create(g.level, EntitySpawnReason.MOB_SUMMONED);
        e.setPos(x, 64, z);
        g.level.addFreshEntity(e);
        return e;
    }

    /** The player throws one of count items south, 14 degrees down, and the world ticks until it has landed. */
    private static ItemStack throwItem(Game g, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        g.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // A pitch of 14 aims the throw slightly downward.
        g.player.setXRot(14.0F);
        stack.use(g.level, g.player, InteractionHand.MAIN_HAND);
        // Ticks until no projectile is within 30 blocks of the player, at most 20 times, so a
        // throw that never lands cannot loop forever.
        for (int i = 0; i < 20 && !g.level.getEntitiesOfClass(ThrowableProjectile.class, g.player.getBoundingBox().inflate(30)).isEmpty(); i++) {
            g.tick();
        }
        return stack;
    }

    private static int count(Game g, EntityType<?> type) {
        // Counts by registry key string, giving 0 when the type has no entities in the world.
        return g.entityCounts().getOrDefault(EntityType.getKey(type).toString(), 0);
    }

    @Test
    void redSigilTurnsMobsWithinFiveBlocksRed() {
        Game g = TestWorld.start();
        List<TerritorialMob> near = List.of(spawn(g, CraftlingsEntities.GOBLIN.get(), -0.5, 4.5),
                spawn(g, CraftlingsEntities.GOBLIN.get(), 0.5, 4.5), spawn(g, CraftlingsEntities.GOBLIN.get(), 1.5, 4.5),
                spawn(g, CraftlingsEntities.KOBOLD.get(), 0.5, 8.9));
        TerritorialMob far = spawn(g, CraftlingsEntities.KOBOLD.get(), 0.5, 10.0);
        near.get(3).setNoAi(true);
        far.setNoAi(true);
        // The kobold targets a goblin that becomes its ally, so the hit must clear the target.
        near.get(3).setTarget(near.get(0));
        ItemStack sigils = throwItem(g, CraftlingsItems.RED_TEAM_POTION.get(), 2);
        // One of the two potions was thrown.
        assertEquals(1, sigils.getCount());
        near.forEach(m -> assertEquals(CraftlingsTeam.RED, m.getCraftlingsTeam()));
        assertEquals(CraftlingsTeam.NONE, far.getCraftlingsTeam());
        assertNull(near.get(3).getTarget());
        assertTrue(g.level.sounds.stream().anyMatch(r -> r.sound() == SoundEvents.SPLASH_POTION_THROW));
        assertEquals(1, count(g, CraftlingsEntities.TEAM_POTION_PARTICLE.get()));
        // The effect entity still exists after 99 more ticks and is gone after the 100th.
        g.tick(99);
        assertEquals(1, count(g, CraftlingsEntities.TEAM_POTION_PARTICLE.get()));
        g.tick();
        assertEquals(0, count(g, CraftlingsEntities.TEAM_POTION_PARTICLE.get()));
        TerritorialMob late = spawn(g, CraftlingsEntities.GOBLIN.get(), 0.5, 4.5);
        // In creative mode the stack is not used up.
        g.player.getAbilities().instabuild = true;
        assertEquals(1, throwItem(g, CraftlingsItems.BLUE_TEAM_POTION.get(), 1).getCount());
        assertEquals(CraftlingsTeam.BLUE, late.getCraftlingsTeam());
        // Index 1 skips the item name.
        assertEquals("Throw it to turn nearby Craftlings to the Red team.",
                sigils.getTooltipLines(Item.TooltipContext.EMPTY, g.player, TooltipFlag.NORMAL).get(1).getString());
    }

    @Test
    void freezePotionFreezesMobsWithinSevenAndAHalfBlocksFor200Ticks() {
        Game g = TestWorld.start();
        List<TerritorialMob> near = List.of(spawn(g, CraftlingsEntities.GOBLIN.get(), 0.5, 4.5),
                spawn(g, CraftlingsEntities.GOBLIN.get(), 0.5, 11.0));
        TerritorialMob far = spawn(g, CraftlingsEntities.GOBLIN.get(), 0.5, 12.5);
        assertEquals(0, throwItem(g, CraftlingsItems.FREEZE_POTION.get(), 1).getCount());
        // A frozen mob has no AI and a FrozenTicks counter in persistent data, starting at 200.
        near.forEach(m -> assertTrue(m.isNoAi() && m.getPersistentData().getInt("FrozenTicks").orElse(0) == 200));
        assertFalse(far.isNoAi());
        assertEquals(1, count(g, CraftlingsEntities.FREEZE_POTION_PARTICLE.get()));
        g.tick(199);
        near.forEach(m -> assertTrue(m.isNoAi()));
        // By then two frozen particles have been emitted.
        assertEquals(2, g.level.particles.stream().filter(p -> p.options() == CraftlingsParticles.FROZEN.get()).count());
        g.tick();
        // Tick 200 restores AI and removes the counter entirely.
        near.forEach(m -> assertFalse(m.isNoAi() || m.getPersistentData().contains("FrozenTicks")));
        // On the client the effect scatters a burst of 5 snowflakes, then rests 30 ticks.
        g.clientLevel.addFreshEntity(CraftlingsEntities.FREEZE_POTION_PARTICLE.get().create(g.clientLevel, EntitySpawnReason.MOB_SUMMONED));
        g.tick(62);
        // 62 ticks cover two bursts of 5 with a 30-tick rest between, so 10 snowflakes.
        assertEquals(10, g.clientLevel.particles.stream().filter(p -> p.options() == CraftlingsParticles.SNOWFLAKE.get()).count());
    }
}
