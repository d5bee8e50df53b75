/*
 * Declares the mod's blocks in one deferred register under the "craftlings" namespace: twenty-one
 * carpet blocks with identical settings (two team blocks and nineteen named after units) plus the
 * arena package block. Each carpet goes through registerBlock, which also queues a BlockItem of
 * the same name in CraftlingsItems.ITEMS, while ARENA_BLOCK is registered directly. No block or
 * item object is built here; the factories run only after register has attached BLOCKS to the mod
 * event bus and the registries fire.
 */
package com.calvenia.craftlings.block;

import com.calvenia.craftlings.block.custom.ArenaBlock;
import com.calvenia.craftlings.item.CraftlingsItems;

import java.util.function.Function;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state, so calling register loads the class and runs every field initializer
 * below, top to bottom, before BLOCKS is attached.
 */
public class CraftlingsBlocks {

    /**
     * Must stay the first field: the initializers below call registerBlock, which uses BLOCKS, and
     * static fields initialize in textual order, so a later declaration would still be null when
     * they run. The same "craftlings" namespace is used for the structure template in ArenaBlock.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("craftlings");

    /**
     * Each carpet block gets hardness and blast resistance 1 from strength(1F) and moss-carpet
     * sounds; the lambda is stored, not called, so the block object is created only when the block
     * registry fires.
     */
    public static final DeferredBlock<Block> RED_TEAM_LAND = registerBlock("red_team_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> BLUE_TEAM_LAND = registerBlock("blue_team_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));

    /**
     * The unit blocks repeat the team blocks' settings exactly; only the registry name differs,
     * and it is also the name of the matching item.
     */
    public static final DeferredBlock<Block> ARCHER_LAND = registerBlock("archer_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> KOBOLD_LAND = registerBlock("kobold_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> GOBLIN_LAND = registerBlock("goblin_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> SWORDSMAN_LAND = registerBlock("swordsman_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> ENT_LAND = registerBlock("ent_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> KNIGHT_LAND = registerBlock("knight_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> DUELIST_LAND = registerBlock("duelist_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> CAVALRY_LAND = registerBlock("cavalry_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> CENTAUR_LAND = registerBlock("centaur_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> WEREWOLF_LAND = registerBlock("werewolf_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> CRYSTAL_GUARDIAN_LAND = registerBlock("crystal_guardian_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> STONE_GOLEM_LAND = registerBlock("stone_golem_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> GRAND_KNIGHT_LAND = registerBlock("grand_knight_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> WARLORD_LAND = registerBlock("warlord_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> CYCLOPS_LAND = registerBlock("cyclops_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> SAMURAI_LAND = registerBlock("samurai_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> INFERNAL_JUGGERNAUT_LAND = registerBlock("infernal_juggernaut_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> ALIEN_LAND = registerBlock("alien_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));
    public static final DeferredBlock<Block> SERPENT_LAND = registerBlock("serpent_land",
            properties -> new CarpetBlock(properties.strength(1F).sound(SoundType.MOSS_CARPET)));

    /**
     * Registered on BLOCKS directly instead of through registerBlock, so this class adds no
     * BlockItem for it.
     */
    public static final DeferredBlock<ArenaBlock> ARENA_BLOCK = BLOCKS.registerBlock("arena_block", props -> new ArenaBlock(props.strength(1.0F).sound(SoundType.MOSS_CARPET)));

    /**
     * Returns the deferred handle so the field can be read later with get(); for "kobold_land"
     * both the block entry and the item entry use that same name string.
     */
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Function<BlockBehaviour.Properties, T> function) {
        DeferredBlock<T> toReturn = BLOCKS.registerBlock(name, function);
        // The item is queued right after its block, so adding a block through this helper never
        // leaves it without an item.
        registerBlockItem(name, toReturn);

        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        // block.get() sits inside the lambda because the block exists only after the block
        // registry has fired, and the item factory runs later, when the lookup succeeds.
        // useBlockDescriptionPrefix makes the item use the block's translation key.
        CraftlingsItems.ITEMS.registerItem(name, (properties) -> new BlockItem(block.get(), properties.useBlockDescriptionPrefix()));
    }

    /**
     * Must be handed the mod event bus during setup; until then no entry in BLOCKS is created.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
