package com.calvenia.craftlings.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

// Manages all particle types for the Craftlings mod
public class CraftlingsParticles {
    // Creates a deferred register for particle types
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "craftlings");

    // Registers the snowflake particle type
    public static final Supplier<SimpleParticleType> SNOWFLAKE = PARTICLE_TYPES.register("snowflake",
            () -> new SimpleParticleType(true));

    // Registers the frozen particle type
    public static final Supplier<SimpleParticleType> FROZEN = PARTICLE_TYPES.register("frozen",
            () -> new SimpleParticleType(true));

    // Registers the particle types with the given event bus
    public static void register(IEventBus eventBus) {
        // Attaching the register to the mod event bus is what adds both types to the game
        // registry. Before that registration event runs, SNOWFLAKE and FROZEN hold nothing and
        // cannot be resolved.
        PARTICLE_TYPES.register(eventBus);
    }
}
