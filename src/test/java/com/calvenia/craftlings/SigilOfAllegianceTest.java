/*
 * Checks that holding the sigil of allegiance in either hand makes the player and a nearby goblin
 * glow, while a goblin farther off does not, and that the glow stops once the hand is emptied.
 */
package com.calvenia.craftlings;

import static com.calvenia.craftlings.ThrowablesTest.spawn;
import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.item.CraftlingsItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader.Game;
import org.junit.jupiter.api.Test;

class SigilOfAllegianceTest {
    /**
     * Sets the hand's item, ticks 10 times, asserts the player glows exactly when holding, and
     * reports the mob's glow.
     */
    private static boolean glow(Game g, InteractionHand hand, boolean holding, TerritorialMob mob) {
        g.player.setItemInHand(hand, holding ? new ItemStack(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get()) : ItemStack.EMPTY);
        g.tick(10);
        assertEquals(holding, g.player.hasGlowingTag());
        return mob.hasGlowingTag();
    }

    @Test
    void heldSigilMakesThePlayerAndNearbyMobsGlow() {
        Game g = TestWorld.start();
        TerritorialMob near = spawn(g, CraftlingsEntities.GOBLIN.get(), 4.5, 0.5);
        TerritorialMob far = spawn(g, CraftlingsEntities.GOBLIN.get(), 8.5, 0.5);
        // With no AI both goblins stay where they were placed; they differ only in x, 4.5 against
        // 8.5.
        near.setNoAi(true);
        far.setNoAi(true);
        assertTrue(glow(g, InteractionHand.MAIN_HAND, true, near));
        assertFalse(far.hasGlowingTag());
        // Twelve glow particles appear over those 10 ticks.
        assertEquals(12, g.level.particles.stream().filter(p -> p.options() == ParticleTypes.GLOW).count());
        assertFalse(glow(g, InteractionHand.MAIN_HAND, false, near));
        assertTrue(glow(g, InteractionHand.OFF_HAND, true, near));
        assertFalse(glow(g, InteractionHand.OFF_HAND, false, near));
    }
}
