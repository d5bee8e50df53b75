package com.calvenia.craftlings.entity.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Walk cycles for the Craftlings models. Each is a looping swing of the arms and legs about the
 * x axis; arms swing against the leg on the same side. The bone names must exist in every model
 * baked with the animation.
 */
public final class AnimationsCraftlings {

    private AnimationsCraftlings() {
    }

    // Arguments: cycle length in seconds, arm swing and leg swing in degrees.
    public static final AnimationDefinition ALIEN_WALK = biped(1.2f, 20f, 30f);
    public static final AnimationDefinition ARCHER_WALK = biped(0.8f, 30f, 35f);
    public static final AnimationDefinition CRYSTAL_GUARDIAN_WALK = biped(1.2f, 20f, 25f);
    public static final AnimationDefinition CYCLOPS_WALK = biped(1.4f, 25f, 25f);
    public static final AnimationDefinition DUELIST_WALK = biped(0.7f, 35f, 40f);
    public static final AnimationDefinition ENT_WALK = biped(1.5f, 15f, 20f);
    public static final AnimationDefinition GOBLIN_WALK = biped(0.5f, 40f, 40f);
    public static final AnimationDefinition INFERNAL_JUGGERNAUT_WALK = biped(1.3f, 20f, 25f);
    public static final AnimationDefinition KNIGHT_WALK = biped(0.9f, 30f, 35f);
    public static final AnimationDefinition KOBOLD_WALK = biped(0.5f, 35f, 40f);
    public static final AnimationDefinition SAMURAI_WALK = biped(0.9f, 30f, 35f);
    public static final AnimationDefinition SWORDSMAN_WALK = biped(0.8f, 35f, 35f);
    public static final AnimationDefinition WARLORD_WALK = biped(1.0f, 25f, 30f);
    public static final AnimationDefinition WEREWOLF_WALK = biped(0.7f, 45f, 40f);

    /**
     * Four legs in a trot (diagonal pairs together) and a light arm swing for the rider torso.
     */
    public static final AnimationDefinition CENTAUR_WALK = AnimationDefinition.Builder.withLength(0.6f).looping()
            .addAnimation("front_left_leg", swing(0.6f, 35f))
            .addAnimation("back_right_leg", swing(0.6f, 35f))
            .addAnimation("front_right_leg", swing(0.6f, -35f))
            .addAnimation("back_left_leg", swing(0.6f, -35f))
            .addAnimation("left_arm", swing(0.6f, 15f))
            .addAnimation("right_arm", swing(0.6f, -15f))
            .build();

    private static AnimationDefinition biped(float length, float arm, float leg) {
        return AnimationDefinition.Builder.withLength(length).looping()
                .addAnimation("left_arm", swing(length, arm))
                .addAnimation("right_arm", swing(length, -arm))
                .addAnimation("left_leg", swing(length, -leg))
                .addAnimation("right_leg", swing(length, leg))
                .build();
    }

    /**
     * Rest, forward, rest, back, rest over one cycle; a negative angle starts backward.
     */
    private static AnimationChannel swing(float length, float degrees) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION,
                key(0f, 0f),
                key(length * 0.25f, degrees),
                key(length * 0.5f, 0f),
                key(length * 0.75f, -degrees),
                key(length, 0f));
    }

    private static Keyframe key(float time, float degrees) {
        return new Keyframe(time, KeyframeAnimations.degreeVec(degrees, 0f, 0f),
                AnimationChannel.Interpolations.LINEAR);
    }
}
