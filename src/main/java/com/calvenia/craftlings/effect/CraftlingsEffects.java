/*
 * Two deferred registers in the "craftlings" namespace hold the shrinking mob effect and the
 * consume-effect type, and each holder resolves only after its register has run.
 * ShrinkConsumeEffect depends on both: it grants SHRINKING when applied and reports SHRINK_CONSUME
 * as its type.
 */
package com.calvenia.craftlings.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the shrinking effect and the attribute changes it applies while active, and the type
 * of the Shrink Charm's consume effect.
 */
public class CraftlingsEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "craftlings");

    /**
     * Consumers fetch the registered effect through this holder, so no code needs its own
     * ShrinkingEffect instance.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SHRINKING = MOB_EFFECTS.register("shrinking", ShrinkingEffect::new);

    public static final DeferredRegister<ConsumeEffect.Type<?>> CONSUME_EFFECT_TYPES = DeferredRegister.create(Registries.CONSUME_EFFECT_TYPE, "craftlings");

    /** The type that saves and syncs the Shrink Charm's consume effect. */
    public static final DeferredHolder<ConsumeEffect.Type<?>, ConsumeEffect.Type<ShrinkConsumeEffect>> SHRINK_CONSUME = CONSUME_EFFECT_TYPES.register(
            "shrink", () -> new ConsumeEffect.Type<>(ShrinkConsumeEffect.CODEC, ShrinkConsumeEffect.STREAM_CODEC));

    /**
     * The second constructor argument is the effect's display colour, and both attribute modifiers
     * apply only while the effect is active.
     */
    private static class ShrinkingEffect extends MobEffect {
        public ShrinkingEffect() {
            super(MobEffectCategory.BENEFICIAL, 0x8B77E0);

            // ADD_VALUE adds -0.6 to the scale attribute, so a player at the default scale of 1.0
            // shrinks to 0.4.
            addAttributeModifier(
                    Attributes.SCALE,
                    ResourceLocation.fromNamespaceAndPath("craftlings", "shrinking_scale"),
                    -0.6,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // ADD_MULTIPLIED_BASE adds -15% of the base value, so a player's base speed of 0.1
            // drops to 0.085.
            addAttributeModifier(
                    Attributes.MOVEMENT_SPEED,
                    ResourceLocation.fromNamespaceAndPath("craftlings", "shrinking_speed"),
                    -0.15,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            );
        }
    }
}
