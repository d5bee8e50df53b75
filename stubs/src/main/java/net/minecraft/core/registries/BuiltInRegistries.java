// Stand-in for the host (Minecraft/NeoForge): the built-in registries and their vanilla bootstrap.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final Registry<ConsumeEffect.Type<?>> CONSUME_EFFECT_TYPE = make(Registries.CONSUME_EFFECT_TYPE);
    public static final Registry<Block> BLOCK = make(Registries.BLOCK);
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = make(Registries.ITEM);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    private static boolean bootstrapped;

    private BuiltInRegistries() {}

    private static <T> Registry<T> make(ResourceKey<? extends Registry<T>> key) {
        // Every registry is a plain MappedRegistry, where vanilla's block, item and entity type
        // registries are defaulted and fall back to a default entry.
        Registry<T> registry = new MappedRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** Stand-in: the built-in registry with this key, or null. */
    public static @Nullable Registry<?> byKey(ResourceKey<? extends Registry<?>> key) { return BY_KEY.get(key); }

    /** Class-inits the vanilla holders; each registers its entries in its static init. */
    public static synchronized void bootstrap() {
        // Loading the holder classes is all this does: registries are never frozen or validated,
        // so later registration still succeeds, unlike vanilla's bootstrap.
        if (bootstrapped) return;
        bootstrapped = true;
        for (String name : new String[]{"net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items", "net.minecraft.core.particles.ParticleTypes"}) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
