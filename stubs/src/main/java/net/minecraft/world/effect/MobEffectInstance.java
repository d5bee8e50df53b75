// Stand-in for the host (Minecraft/NeoForge): an active effect with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** Takes the other's amplifier and duration when stronger, or its duration when longer; true if changed. */
    public boolean update(MobEffectInstance other) {
        boolean stronger = other.amplifier > amplifier;
        boolean longer = other.amplifier == amplifier && duration != INFINITE_DURATION && (other.duration == INFINITE_DURATION || other.duration > duration);
        if (stronger) amplifier = other.amplifier;
        if (stronger || longer) duration = other.duration;
        return stronger || longer;
    }

    /** Counts the duration down; false once it has run out. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        return duration == INFINITE_DURATION || --duration > 0;
    }
}
