/*
 * A consume effect that, when a player eats or drinks on the server, grants the shrinking effect
 * and plays three sounds and several particle bursts around that player. It carries no data of its
 * own, so its codecs only rebuild an empty instance. getType links it back to the type registered
 * in CraftlingsEffects, which serializes and syncs it. Apply does nothing on the client or for
 * non-player consumers.
 */
package com.calvenia.craftlings.effect;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public class ShrinkConsumeEffect implements ConsumeEffect {
    // The effect has no fields, so its codecs write nothing and read back a new effect.
    public static final MapCodec<ShrinkConsumeEffect> CODEC = MapCodec.unit(ShrinkConsumeEffect::new);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShrinkConsumeEffect> STREAM_CODEC =
            StreamCodec.of((buf, effect) -> { }, buf -> new ShrinkConsumeEffect());

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity livingEntity) {
        // The server-side check lets the casts to ServerLevel below succeed. The granted effect
        // lasts 3600 ticks, which is three minutes at 20 ticks per second. Passing null as the
        // player to playSound makes every nearby client hear it, including the consumer.
        if (livingEntity instanceof Player player && !level.isClientSide()) {
            // Apply shrinking effect
            player.addEffect(new MobEffectInstance(CraftlingsEffects.SHRINKING.getDelegate(), 3600));

            // Play teleport sound
            level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.2f + level.random.nextFloat() * 0.2f);

            // Play burp sound
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1.0f, 1.0f + level.random.nextFloat() * 0.1f);

            // Play levelup sound
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 4.5f + level.random.nextFloat() * 0.5f);

            ((ServerLevel) level).sendParticles(
                    ParticleTypes.CLOUD,
                    player.getX(), player.getY(), player.getZ(),
                    30, 1.5, 0.2, 1.5, 0.05
            );

            // These values build a spiral of rings: 5 frames × 3 heights × 18 points gives 270
            // positions. Each position gets one witch and one glow particle, so 540 particles in
            // all. Every frame is sent in this same call, so the rise shows as stacked rings
            // rather than motion.
            double radius = 1.0;
            double[] heights = {0.5, 1.0, 1.5};
            int frames = 5;
            double risePerFrame = 0.1;

            for (int f = 0; f < frames; f++) {
                // Each frame turns its rings by another 20°, so point i in frame f sits at (i + f)
                // × 20°. For example, f = 2 and i = 1 land at 60°.
                double angleOffset = Math.toRadians(f * 20);
                for (double baseHeight : heights) {
                    // The rings climb 0.1 block per frame, so the 1.5 ring reaches 1.9 in the last
                    // frame (f = 4).
                    double yOffset = baseHeight + f * risePerFrame;
                    // Eighteen steps of 20° close a full 360° circle.
                    for (int i = 0; i < 18; i++) {
                        double angle = Math.toRadians(i * 20) + angleOffset;
                        // On a radius of 1, an angle of 90° gives offsetX 0 and offsetZ 1, which
                        // is one block along +Z.
                        double offsetX = radius * Math.cos(angle);
                        double offsetZ = radius * Math.sin(angle);

                        ((ServerLevel) level).sendParticles(
                                ParticleTypes.WITCH,
                                player.getX() + offsetX,
                                player.getY() + yOffset,
                                player.getZ() + offsetZ,
                                1, 0.02, 0.02, 0.02, 0.01
                        );

                        ((ServerLevel) level).sendParticles(
                                ParticleTypes.GLOW,
                                player.getX() - offsetX,
                                player.getY() + yOffset,
                                player.getZ() - offsetZ,
                                1, 0.02, 0.02, 0.02, 0.01
                        );
                    }
                }
            }

            // Starting at the feet, the loop climbs in 0.4-block steps toward two blocks. At each
            // step it drops a small cluster of portal particles on the player's axis.
            for (double y = 0; y < 2.0; y += 0.4) {
                ((ServerLevel) level).sendParticles(
                        ParticleTypes.PORTAL,
                        player.getX(),
                        player.getY() + y,
                        player.getZ(),
                        5, 0.25, 0.05, 0.25, 0.02
                );
            }

            // The consumable itself then uses up one item, unless the player is in creative.
            return true;
        }
        // On the client, or for a non-player consumer, the effect reports false without changing
        // anything.
        return false;
    }

    @Override
    public ConsumeEffect.Type<? extends ConsumeEffect> getType() {
        // This returns the type held by CraftlingsEffects.SHRINK_CONSUME, which pairs this effect
        // with CODEC and STREAM_CODEC.
        return CraftlingsEffects.SHRINK_CONSUME.get();
    }
}
