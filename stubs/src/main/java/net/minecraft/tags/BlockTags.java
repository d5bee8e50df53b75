// Stand-in for the host (Minecraft/NeoForge): block tags used here, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Members are fixed strings here; the game reads tag contents from data packs, so packs and mods
 * can add or remove entries.
 */
public final class BlockTags {
    private static final String SMALL = "dandelion poppy blue_orchid allium azure_bluet red_tulip orange_tulip white_tulip pink_tulip"
            + " oxeye_daisy cornflower lily_of_the_valley wither_rose torchflower open_eyeblossom closed_eyeblossom";
    public static final TagKey<Block> SMALL_FLOWERS = create("small_flowers", SMALL);
    public static final TagKey<Block> FLOWERS = create("flowers", SMALL + " sunflower lilac peony rose_bush pitcher_plant"
            + " flowering_azalea_leaves flowering_azalea mangrove_propagule cherry_leaves pink_petals wildflowers"
            + " chorus_flower spore_blossom cactus_flower");
    public static final TagKey<Block> LEAVES = create("leaves", "oak_leaves spruce_leaves birch_leaves jungle_leaves acacia_leaves"
            + " dark_oak_leaves pale_oak_leaves mangrove_leaves cherry_leaves azalea_leaves flowering_azalea_leaves");
    public static final TagKey<Block> SAPLINGS = create("saplings", "oak_sapling spruce_sapling birch_sapling jungle_sapling"
            + " acacia_sapling dark_oak_sapling pale_oak_sapling cherry_sapling azalea flowering_azalea mangrove_propagule");
    public static final TagKey<Block> CROPS = create("crops", "wheat carrots potatoes beetroots melon_stem pumpkin_stem"
            + " torchflower_crop pitcher_crop");
    public static final TagKey<Block> BAMBOO_BLOCKS = create("bamboo_blocks", "bamboo_block stripped_bamboo_block");

    private BlockTags() {}

    private static TagKey<Block> create(String name, String members) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)).withMembers(members);
    }
}
