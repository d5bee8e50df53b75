// Stand-in for the host (Minecraft/NeoForge): the component that makes an item eatable.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, @Nullable Holder<SoundEvent> sound,
                         List<ConsumeEffect> onConsumeEffects) {

    public static Builder builder() {
        return new Builder();
    }

    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }

    /** Starts using the item (the entity finishes it after consumeTicks), or consumes it at once. */
    public InteractionResult startConsuming(LivingEntity entity, ItemStack stack, InteractionHand hand) {
        // The game's startConsuming first fails for a player who cannot eat a food stack that is
        // not always edible. There is no such hunger check here.
        if (consumeTicks() > 0) {
            entity.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        onConsume(entity.level(), entity, stack);
        return InteractionResult.SUCCESS;
    }

    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        if (sound != null) {
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound.value(),
                    entity instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL,
                    1.0F, 0.9F + level.random.nextFloat() * 0.2F);
        }
        if (!level.isClientSide) {
            onConsumeEffects.forEach(effect -> effect.apply(level, stack, entity));
        }
        stack.consume(1, entity);
        return stack;
    }

    public static class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        /**
         * There is no default sound, so a consumable built without sound() is silent, unlike the
         * game's builder, which defaults to the generic eating sound.
         */
        @Nullable
        private Holder<SoundEvent> sound;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.consumeSeconds = seconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder sound(Holder<SoundEvent> sound) {
            this.sound = sound;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, animation, sound, List.copyOf(effects));
        }
    }
}
