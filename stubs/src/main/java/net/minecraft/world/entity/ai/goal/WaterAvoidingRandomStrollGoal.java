// Stand-in for the host (Minecraft/NeoForge): random stroll that picks spots out of water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    protected final float probability;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { this(mob, speedModifier, 0.001F); }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        super(mob, speedModifier);
        this.probability = probability;
    }

    @Nullable
    @Override
    protected Vec3 getPosition() {
        // Rarely (probability) any spot will do; otherwise up to 10 tries for a dry one.
        if (!mob.isInWater() && mob.getRandom().nextFloat() < probability) return super.getPosition();
        for (int i = 0; i < 10; i++) {
            Vec3 v = super.getPosition();
            BlockPos p = BlockPos.containing(v);
            if (mob.level().getFluidState(p).isEmpty() && mob.level().getFluidState(p.below()).isEmpty()) return v;
        }
        return null;
    }
}
