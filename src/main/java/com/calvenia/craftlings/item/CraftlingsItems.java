/*
 * Declares the mod's items on one deferred item register: an icon item, an arena block item, team
 * and freeze potions, a guide book, a consumable shrink charm, a purge crystal, an allegiance
 * sigil and one spawn egg per mob type. Each field's lambda receives the Properties the register
 * prepares for that id and runs only when the register fires, so referenced blocks and entity
 * types are looked up then, not at class load. Six items are anonymous subclasses that put one
 * colored, translated description line in front of their base class's tooltip. All spawn eggs come
 * from createSpawnEgg, which fixes their stack size and builds a Shift-gated stat tooltip from
 * literal strings.
 */
package com.calvenia.craftlings.item;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.effect.ShrinkConsumeEffect;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.TerritorialMob;
import com.calvenia.craftlings.item.custom.ArenaBlockItem;
import com.calvenia.craftlings.item.custom.CraftlingsGuideBookItem;
import com.calvenia.craftlings.item.custom.FreezePotion;
import com.calvenia.craftlings.item.custom.PurgeCrystal;
import com.calvenia.craftlings.item.custom.ShrinkCharmItem;
import com.calvenia.craftlings.item.custom.SigilOfAllegiance;
import com.calvenia.craftlings.item.custom.TeamPotions;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CraftlingsItems {
    /**
     * Every item id below is created in the craftlings namespace. Factories build on the props
     * they are handed rather than on a new Properties, because the register prepares that object
     * for the item's id.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("craftlings");
    /**
     * A plain item with no behavior of its own; CraftlingsCreativeTabs uses it as the tab icon.
     */
    public static final DeferredItem<Item> ITEMGROUP = ITEMS.registerItem("itemgroup", Item::new);
    /**
     * The arena block is fetched inside the factory, so the block must already be registered when
     * items are created; stacks are capped at 1.
     */
    public static final DeferredItem<Item> SMALL_ARENA = ITEMS.registerItem("arena_block", props ->
            new ArenaBlockItem(CraftlingsBlocks.ARENA_BLOCK.get(),
                    props.stacksTo(1))
    );
    /**
     * The registry id and tooltip key use the sigil_of_red_allegiance name, not the field name, so
     * models and language entries must match that id. It stacks to 16 and passes the RED team to
     * TeamPotions.
     */
    public static final DeferredItem<Item> RED_TEAM_POTION = ITEMS.registerItem("sigil_of_red_allegiance", props -> new TeamPotions(props.stacksTo(16),
            TerritorialMob.CraftlingsTeam.RED) {
        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
            // Adding this line before calling super puts the white description above any lines the
            // base class adds; the other description overrides in this file use the same order.
            tooltipAdder.accept(
                    Component.translatable("tooltip.craftlings.sigil_of_red_allegiance.description")
                            .withStyle(ChatFormatting.WHITE)
            );

            super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
        }

    });


    /**
     * Same shape as RED_TEAM_POTION, but with the BLUE team and its own id and translation key; it
     * also stacks to 16.
     */
    public static final DeferredItem<Item> BLUE_TEAM_POTION = ITEMS.registerItem("sigil_of_blue_allegiance", props -> new TeamPotions(props.stacksTo(16),
            TerritorialMob.CraftlingsTeam.BLUE) {

                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
                    tooltipAdder.accept(
                            Component.translatable("tooltip.craftlings.sigil_of_blue_allegiance.description")
                                    .withStyle(ChatFormatting.WHITE)
                    );

                    super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
                }
    });

    /**
     * Stacks to 16 and gets a white description line from the freeze_potion translation key.
     */
    public static final DeferredItem<Item> FREEZE_POTION = ITEMS.registerItem("freeze_potion", props -> new FreezePotion(props.stacksTo(16),
            TerritorialMob.CraftlingsTeam.RED) {
        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
            tooltipAdder.accept(
                    Component.translatable("tooltip.craftlings.freeze_potion.description")
                            .withStyle(ChatFormatting.WHITE)
            );

            super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
        }
    });
    /**
     * The guide book is limited to one per stack and shows a white description line ahead of the
     * base item's tooltip.
     */
    public static final DeferredItem<Item> CRAFTING_BOOK = ITEMS.registerItem(
            "crafting_book",
            props -> new CraftlingsGuideBookItem(props.stacksTo(1)) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                            Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
                    tooltipAdder.accept(Component.translatable("tooltip.craftlings.crafting_book.description")
                            .withStyle(ChatFormatting.WHITE));
                    super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
                }
            }
    );
    /**
     * The shrink charm is used up through the consumable data component instead of a use override.
     * The player must hold use for the whole consume time before the effect runs and the charm is
     * spent. It has no description override.
     */
    public static final DeferredItem<Item> SHRINK_CHARM = ITEMS.registerItem("shrink_charm", props ->
            new ShrinkCharmItem(props.stacksTo(1)
                    .component(DataComponents.CONSUMABLE, Consumable.builder()
                            .consumeSeconds(1.6F)  // Consume duration
                            .animation(ItemUseAnimation.EAT)  // Item usage animation
                            .sound(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.AMETHYST_CLUSTER_HIT))  // Sound on consume
                            .onConsume(new ShrinkConsumeEffect())  // Effect on consume
                            .build())  // Create the consumable component
            )
    );
    /**
     * The purge crystal and the sigil below use yellow description text instead of white; both are
     * capped at one per stack.
     */
    public static final DeferredItem<Item> PURGE_CRYSTAL = ITEMS.registerItem("purge_crystal", props ->
            new PurgeCrystal(props.stacksTo(1)) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                            Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
                    tooltipAdder.accept(Component.translatable("tooltip.craftlings.purge_crystal.description")
                            .withStyle(ChatFormatting.YELLOW));
                    super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
                }
            }
    );

    public static final DeferredItem<Item> SIGIL_OF_ALLEGIANCE = ITEMS.registerItem("sigil_of_allegiance", props ->
            new SigilOfAllegiance(props.stacksTo(1)) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                            Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
                    tooltipAdder.accept(Component.translatable("tooltip.craftlings.sigil_of_allegiance.description")
                            .withStyle(ChatFormatting.YELLOW));
                    super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
                }
            }
    );


    /**
     * Each spawn egg passes its entity supplier and three display strings to createSpawnEgg. The
     * strings are literal text and are not read from the entity, so they must be edited by hand
     * whenever a mob's stats change.
     */
    public static final DeferredItem<Item> GOBLIN_SPAWN = ITEMS.registerItem(
            "goblin_spawn",
            props -> createSpawnEgg(CraftlingsEntities.GOBLIN, props,
                    "Health: 10",
                    "Damage: 3",
                    "Tier: Lowest")
    );

    public static final DeferredItem<Item> ENT_SPAWN = ITEMS.registerItem(
            "ent_spawn",
            props -> createSpawnEgg(CraftlingsEntities.ENT, props,
                    "Health: 12",
                    "Damage: 5.5",
                    "Tier: Low")
    );

    public static final DeferredItem<Item> KNIGHT_SPAWN = ITEMS.registerItem(
            "knight_spawn",
            props -> createSpawnEgg(CraftlingsEntities.KNIGHT, props,
                    "Health: 25",
                    "Damage: 7",
                    "Tier: Lowest Mid")
    );

    public static final DeferredItem<Item> CENTAUR_SPAWN = ITEMS.registerItem(
            "centaur_spawn",
            props -> createSpawnEgg(CraftlingsEntities.CENTAUR, props,
                    "Health: 32",
                    "Damage: 9.5",
                    "Tier: Upper Mid")
    );

    public static final DeferredItem<Item> WEREWOLF_SPAWN = ITEMS.registerItem(
            "werewolf_spawn",
            props -> createSpawnEgg(CraftlingsEntities.WEREWOLF, props,
                    "Health: 35",
                    "Damage: 11",
                    "Tier: Top Mid")
    );

    public static final DeferredItem<Item> CRYSTAL_GUARDIAN_SPAWN = ITEMS.registerItem(
            "crystal_guardian_spawn",
            props -> createSpawnEgg(CraftlingsEntities.CRYSTAL_GUARDIAN, props,
                    "Health: 40",
                    "Damage: 11.5",
                    "Tier: Lowest High")
    );

    public static final DeferredItem<Item> STONE_GOLEM_SPAWN = ITEMS.registerItem(
            "stone_golem_spawn",
            props -> createSpawnEgg(CraftlingsEntities.STONE_GOLEM, props,
                    "Health: 45",
                    "Damage: 12.5",
                    "Tier: Lower High")
    );

    public static final DeferredItem<Item> GRAND_KNIGHT_SPAWN = ITEMS.registerItem(
            "grand_knight_spawn",
            props -> createSpawnEgg(CraftlingsEntities.GRAND_KNIGHT, props,
                    "Health: 42",
                    "Damage: 14",
                    "Tier: Solid High")
    );

    public static final DeferredItem<Item> CAVALRY_SPAWN = ITEMS.registerItem(
            "cavalry_spawn",
            props -> createSpawnEgg(CraftlingsEntities.CAVALRY, props,
                    "Health: 28",
                    "Damage: 9",
                    "Tier: Solid Mid")
    );

    public static final DeferredItem<Item> DUELIST_SPAWN = ITEMS.registerItem(
            "duelist_spawn",
            props -> createSpawnEgg(CraftlingsEntities.DUELIST, props,
                    "Health: 22",
                    "Damage: 8.5",
                    "Tier: Lower Mid")
    );

    /**
     * Field declaration order does not decide tab order, because CraftlingsCreativeTabs lists the
     * eggs in its own sequence. For example, KOBOLD_SPAWN is the second egg there although it is
     * declared later here.
     */
    public static final DeferredItem<Item> KOBOLD_SPAWN = ITEMS.registerItem(
            "kobold_spawn",
            props -> createSpawnEgg(CraftlingsEntities.KOBOLD, props,
                    "Health: 15",
                    "Damage: 4",
                    "Tier: Lower-Mid")
    );

    public static final DeferredItem<Item> ARCHER_SPAWN = ITEMS.registerItem(
            "archer_spawn",
            props -> createSpawnEgg(CraftlingsEntities.ARCHER, props,
                    "Health: 15",
                    "Damage: 4",
                    "Tier: Lower-Mid")
    );

    /**
     * Tier strings are free text; nothing in this code parses or compares them.
     */
    public static final DeferredItem<Item> SWORDSMAN_SPAWN = ITEMS.registerItem(
            "swordsman_spawn",
            props -> createSpawnEgg(CraftlingsEntities.SWORDSMAN, props,
                    "Health: 18",
                    "Damage: 4.5",
                    "Tier: Lower-Top")
    );

    public static final DeferredItem<Item> WARLORD_SPAWN = ITEMS.registerItem(
            "warlord_spawn",
            props -> createSpawnEgg(CraftlingsEntities.WARLORD, props,
                    "Health: 50",
                    "Damage: 15.5",
                    "Tier: Upper High")
    );

    public static final DeferredItem<Item> CYCLOPS_SPAWN = ITEMS.registerItem(
            "cyclops_spawn",
            props -> createSpawnEgg(CraftlingsEntities.CYCLOPS, props,
                    "Health: 60",
                    "Damage: 18",
                    "Tier: Top High")
    );

    public static final DeferredItem<Item> SAMURAI_SPAWN = ITEMS.registerItem(
            "samurai_spawn",
            props -> createSpawnEgg(CraftlingsEntities.SAMURAI, props,
                    "Health: 75",
                    "Damage: 21",
                    "Tier: Lowest Legend")
    );

    public static final DeferredItem<Item> INFERNAL_JUGGERNAUT_SPAWN = ITEMS.registerItem(
            "infernal_juggernaut_spawn",
            props -> createSpawnEgg(CraftlingsEntities.INFERNAL_JUGGERNAUT, props,
                    "Health: 84",
                    "Damage: 24",
                    "Tier: Lower Legend")
    );

    public static final DeferredItem<Item> ALIEN_SPAWN = ITEMS.registerItem(
            "alien_spawn",
            props -> createSpawnEgg(CraftlingsEntities.ALIEN, props,
                    "Health: 95",
                    "Damage: 27",
                    "Tier: Solid Legend")
    );

    public static final DeferredItem<Item> SERPENT_SPAWN = ITEMS.registerItem(
            "serpent_spawn",
            props -> createSpawnEgg(CraftlingsEntities.SERPENT, props,
                    "Health: 108",
                    "Damage: 30",
                    "Tier: Top Legend")
    );


    // Method to create spawn eggs with dynamic stats and tier
    private static CustomSpawnEggItem createSpawnEgg(Supplier<? extends EntityType<? extends Mob>> entitySupplier,
                                                     Item.Properties props,
                                                     String... shiftDetails) {
        // Wraps the entity supplier in a CustomSpawnEggItem whose stack size is forced to 16,
        // overriding anything the caller set on props. The anonymous subclass never calls
        // super.appendHoverText, so this override adds only the Shift prompt or the detail lines.
        // The varargs array is captured once and reused for every tooltip of this egg.
        return new CustomSpawnEggItem(entitySupplier, props.stacksTo(16)) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {

                // Read each time the tooltip is built, so the text switches as Shift is pressed or
                // released.
                boolean showAdvanced = Screen.hasShiftDown();

                if (showAdvanced) {
                    for (String line : shiftDetails) {
                        // Color is picked by case-sensitive prefix: a line starting with Health is
                        // green, one starting with Damage is red, and anything else, including
                        // Tier lines, is yellow. For example, Damage: 3 is red, while a line like
                        // health: 10 would be yellow.
                        tooltipAdder.accept(Component.literal(line).withStyle(
                                line.startsWith("Health") ? ChatFormatting.GREEN :
                                        line.startsWith("Damage") ? ChatFormatting.RED :
                                                ChatFormatting.YELLOW));
                    }
                } else {
                    // The §e and §r codes color SHIFT yellow and then reset formatting inside a
                    // literal component, so this prompt is not translatable.
                    tooltipAdder.accept(Component.literal("Hold §eSHIFT§r for more information."));
                }
            }
        };
    }

    /**
     * Call this once with the mod event bus; until then every DeferredItem here is unbound and no
     * spawn egg constructor has run.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

}
