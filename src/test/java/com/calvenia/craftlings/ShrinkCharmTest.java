/*
 * Exercises the shrink charm. Eating one takes 32 ticks and applies a shrinking effect that lowers
 * scale and speed, with sounds and particles. Creative mode keeps the stack, and everything
 * reverts when the effect runs out. The second test round-trips the charm's consume effect through
 * its registered stream codec.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.effect.CraftlingsEffects;
import com.calvenia.craftlings.effect.ShrinkConsumeEffect;
import io.netty.buffer.Unpooled;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import com.calvenia.craftlings.item.CraftlingsItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader.Game;
import org.junit.jupiter.api.Test;

class ShrinkCharmTest {
    /**
     * Puts a stack of two charms in the main hand and starts using it, which begins eating; the
     * caller ticks the world to finish the meal.
     */
    private static ItemStack startEating(Game g) {
        ItemStack charm = new ItemStack(CraftlingsItems.SHRINK_CHARM.get(), 2);
        g.player.setItemInHand(InteractionHand.MAIN_HAND, charm);
        charm.use(g.level, g.player, InteractionHand.MAIN_HAND);
        return charm;
    }

    @Test
    void eatenCharmShrinksThePlayerFor3600Ticks() {
        Game g = TestWorld.start();
        ItemStack charm = startEating(g);
        // Nothing happens after 31 ticks; the 32nd tick completes the meal.
        g.tick(31);
        assertFalse(g.player.hasEffect(CraftlingsEffects.SHRINKING));
        g.tick();
        assertEquals(3600, g.player.getEffect(CraftlingsEffects.SHRINKING).getDuration());
        assertEquals(0.4, g.player.getAttributeValue(Attributes.SCALE), 1e-9);
        // The player's base speed of 0.1 drops to 0.085, a cut of 15 percent.
        assertEquals(0.085, g.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        // One of the two charms was eaten.
        assertEquals(1, charm.getCount());
        for (var sound : new Object[]{SoundEvents.ENDERMAN_TELEPORT, SoundEvents.PLAYER_BURP, SoundEvents.PLAYER_LEVELUP, SoundEvents.AMETHYST_CLUSTER_HIT}) {
            assertTrue(g.level.sounds.stream().anyMatch(s -> s.sound() == sound), sound::toString);
        }
        for (var particle : new Object[]{ParticleTypes.CLOUD, ParticleTypes.WITCH, ParticleTypes.GLOW, ParticleTypes.PORTAL}) {
            assertTrue(g.level.particles.stream().anyMatch(p -> p.options() == particle), particle::toString);
        }
        // With instabuild set, the charm is eaten without using up the stack.
        g.player.getAbilities().instabuild = true;
        ItemStack kept = startEating(g);
        g.tick(32);
        assertEquals(2, kept.getCount());
        // 3600 ticks after the second meal applied the effect, it has run out.
        g.tick(3600);
        assertFalse(g.player.hasEffect(CraftlingsEffects.SHRINKING));
        // Scale and speed are back at their base values, so the effect's modifiers end with it.
        assertEquals(1.0, g.player.getAttributeValue(Attributes.SCALE), 1e-9);
        assertEquals(0.1, g.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    /** The charm's consume effect is saved and synced by its own registered type, whose codec reads back a shrink effect. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void consumeEffectHasItsOwnType() {
        TestWorld.start();
        ConsumeEffect effect = new ItemStack(CraftlingsItems.SHRINK_CHARM.get()).get(DataComponents.CONSUMABLE).onConsumeEffects().get(0);
        ConsumeEffect.Type<?> type = effect.getType();
        assertEquals(Craftlings.id("shrink"), BuiltInRegistries.CONSUME_EFFECT_TYPE.getKey(type));
        // Encodes the effect through its type's codec and decodes it from the same buffer; the raw
        // cast lets the wildcard-typed codec accept the effect.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec) type.streamCodec()).encode(buf, effect);
        assertInstanceOf(ShrinkConsumeEffect.class, type.streamCodec().decode(buf));
    }
}
