// Stand-in for the host (Minecraft/NeoForge): the vanilla blocks this stand-in needs, registered as minecraft:<name>.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().noCollission().replaceable());
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F));
    public static final Block SMOOTH_STONE = register("smooth_stone", Block::new, Properties.of().strength(2.0F, 6.0F));
    public static final Block STONE_BRICKS = register("stone_bricks", Block::new, Properties.of().strength(1.5F, 6.0F));
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new, Properties.of().strength(3.5F));
    /**
     * Water here is a single state without the vanilla level property, so it stands only for a
     * source.
     */
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().noCollission().replaceable().strength(100.0F));
    /**
     * These plants are plain Block instances with no properties: tall_grass, large_fern and
     * tall_seagrass have no half, and kelp has no age. None of them checks its support or grows,
     * unlike the vanilla plant classes.
     */
    public static final Block SHORT_GRASS = register("short_grass", Block::new, plant().replaceable());
    public static final Block TALL_GRASS = register("tall_grass", Block::new, plant().replaceable());
    public static final Block FERN = register("fern", Block::new, plant().replaceable());
    public static final Block LARGE_FERN = register("large_fern", Block::new, plant().replaceable());
    public static final Block LEAF_LITTER = register("leaf_litter", Block::new, plant().replaceable());
    public static final Block POPPY = register("poppy", Block::new, plant());
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", Block::new, plant());
    public static final Block BAMBOO_SAPLING = register("bamboo_sapling", Block::new, plant().strength(1.0F));
    public static final Block BAMBOO = register("bamboo", Block::new, Properties.of().strength(1.0F).noOcclusion());
    public static final Block BAMBOO_BLOCK = register("bamboo_block", Block::new, Properties.of().strength(2.0F));
    public static final Block CACTUS = register("cactus", Block::new, Properties.of().strength(0.4F).noOcclusion());
    public static final Block SEAGRASS = register("seagrass", Blocks::underwater, plant().replaceable());
    public static final Block TALL_SEAGRASS = register("tall_seagrass", Blocks::underwater, plant().replaceable());
    public static final Block KELP = register("kelp", Blocks::underwater, plant());
    public static final Block KELP_PLANT = register("kelp_plant", Blocks::underwater, plant());

    private static Properties plant() { return Properties.of().noCollission().instabreak().sound(SoundType.GRASS); }

    /** Plants that stand in water: their fluid is water. */
    private static Block underwater(Properties properties) {
        return new Block(properties) {
            @Override
            protected FluidState getFluidState(BlockState state) { return Fluids.WATER.defaultFluidState(); }
        };
    }

    private static <B extends Block> B register(String name, Function<Properties, B> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key.location(), factory.apply(properties.setId(key)));
    }
}
