// Stand-in for the host (Minecraft/NeoForge): the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");

    private static Item register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id,
                new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }

    static {
        // Vanilla items the mod's data names by id (guide book recipes), as plain items.
        for (String name : ("amethyst_shard arrow blaze_rod blue_dye bone bone_block book bow chest chiseled_stone_bricks"
                + " chorus_fruit diamond diamond_sword egg emerald ender_eye ender_pearl fermented_spider_eye flint glass_bottle"
                + " gold_ingot hay_block iron_axe iron_block iron_chestplate iron_ingot iron_nugget iron_sword leather magma_block"
                + " oak_log oak_sapling quartz rabbit_hide red_dye rotten_flesh shield snowball soul_sand stick stone_bricks"
                + " stone_sword string wither_skeleton_skull").split(" ")) {
            // Each becomes a plain Item that stacks to 64, while the game's swords, bow and shield
            // stack to 1 and its eggs, snowballs and ender pearls stack to 16.
            if (!BuiltInRegistries.ITEM.containsKey(ResourceLocation.withDefaultNamespace(name))) register(name);
        }
    }
}
