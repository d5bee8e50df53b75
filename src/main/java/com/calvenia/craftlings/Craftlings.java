/*
 * Mod entry point. The constructor registers the common config file, the networking listener and
 * each content registry on the mod event bus, and id builds resource locations in the mod's
 * namespace.
 */
package com.calvenia.craftlings;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.effect.CraftlingsEffects;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.item.CraftlingsCreativeTabs;
import com.calvenia.craftlings.item.CraftlingsItems;
import com.calvenia.craftlings.network.CraftlingsNetworking;
import com.calvenia.craftlings.particle.CraftlingsParticles;
import com.calvenia.craftlings.sound.CraftlingsSound;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("craftlings")
public class Craftlings {

    public static final String MOD_ID = "craftlings";

    /**
     * Prefixes a path with the mod namespace, so id("spark") yields craftlings:spark.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Receives the mod bus and container from the loader; the config is registered first, under
     * the file name craftlings-common.toml.
     */
    public Craftlings(IEventBus modEventBus, ModContainer modContainer) {

        // Register configuration options
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC, MOD_ID + "-common.toml");

        // Registering the class rather than an instance hooks up its static @SubscribeEvent
        // methods on the mod bus.
        modEventBus.register(CraftlingsNetworking.class);

        // Register Sounds
        CraftlingsSound.register(modEventBus);
        // Register Items
        CraftlingsItems.register(modEventBus);
        // Register Mob Effects
        CraftlingsEffects.MOB_EFFECTS.register(modEventBus);
        // Effects use two separate registers, and each one is attached to the bus on its own.
        CraftlingsEffects.CONSUME_EFFECT_TYPES.register(modEventBus);
        // Register Blocks
        CraftlingsBlocks.register(modEventBus);
        // Register Particles
        CraftlingsParticles.register(modEventBus);
        // Register Entities
        CraftlingsEntities.register(modEventBus);
        // Register Creative Tab
        CraftlingsCreativeTabs.register(modEventBus);
    }
}
