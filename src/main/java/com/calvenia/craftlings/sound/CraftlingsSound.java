package com.calvenia.craftlings.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

// Manages all custom sound events for the Craftlings mod
public class CraftlingsSound {
    // Creates a DeferredRegister for sound events
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "craftlings");

    // Registers the hurt sound event
    public static final Supplier<SoundEvent> HURT = registerSoundEvent("hurt");

    // Registers the laser sound event
    public static final Supplier<SoundEvent> LASER = registerSoundEvent("laser");

    // Helper method to register sound events
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        // The id reuses the register's namespace, so the event's own id matches its registry key.
        // For example, "laser" becomes craftlings:laser.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("craftlings", name);
        // A variable-range event's hearing distance grows with the volume it is played at.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    // Registers all sound events
    public static void register(IEventBus eventBus) {
        // HURT and LASER resolve only after this register has been hooked to the mod bus.
        SOUND_EVENTS.register(eventBus);
    }
}
