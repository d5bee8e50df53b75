/*
 * Registers the mod's one creative inventory tab through a deferred register under the craftlings
 * namespace. The tab takes its title from a translation key and uses the ITEMGROUP item as its
 * icon. Both the icon and the contents are lambdas, so item suppliers are resolved only when the
 * game builds the tab, after item registration. register must be called with the mod event bus, or
 * the tab is never created.
 */
package com.calvenia.craftlings.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CraftlingsCreativeTabs {
    /**
     * Entries are queued here and enter the game's creative tab registry only after register
     * attaches this register to an event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "craftlings");

    /**
     * The returned supplier resolves to the built tab only once registration has run, so it must
     * not be read during class loading.
     */
    public static final Supplier<CreativeModeTab> CRAFTLINGS_TAB = CREATIVE_MODE_TABS.register("craftlings_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.craftlings.craftlings_tab"))
            .icon(() -> new ItemStack(CraftlingsItems.ITEMGROUP.get()))
            .displayItems((itemDisplayParameters, output) -> {
                // Items appear in the tab in the order they are accepted here. An item registered
                // in CraftlingsItems but not listed, such as ITEMGROUP, does not show up in this
                // tab.
                output.accept(CraftlingsItems.CRAFTING_BOOK.get());
                output.accept(CraftlingsItems.SMALL_ARENA.get());
                output.accept(CraftlingsItems.PURGE_CRYSTAL.get());
                output.accept(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get());
                output.accept(CraftlingsItems.SHRINK_CHARM.get());
                output.accept(CraftlingsItems.RED_TEAM_POTION.get());
                output.accept(CraftlingsItems.BLUE_TEAM_POTION.get());
                output.accept(CraftlingsItems.FREEZE_POTION.get());
                output.accept(CraftlingsItems.GOBLIN_SPAWN.get());
                output.accept(CraftlingsItems.KOBOLD_SPAWN.get());
                output.accept(CraftlingsItems.ARCHER_SPAWN.get());
                output.accept(CraftlingsItems.SWORDSMAN_SPAWN.get());
                output.accept(CraftlingsItems.ENT_SPAWN.get());
                output.accept(CraftlingsItems.KNIGHT_SPAWN.get());
                output.accept(CraftlingsItems.DUELIST_SPAWN.get());
                output.accept(CraftlingsItems.CAVALRY_SPAWN.get());
                output.accept(CraftlingsItems.CENTAUR_SPAWN.get());
                output.accept(CraftlingsItems.WEREWOLF_SPAWN.get());
                output.accept(CraftlingsItems.CRYSTAL_GUARDIAN_SPAWN.get());
                output.accept(CraftlingsItems.STONE_GOLEM_SPAWN.get());
                output.accept(CraftlingsItems.GRAND_KNIGHT_SPAWN.get());
                output.accept(CraftlingsItems.WARLORD_SPAWN.get());
                output.accept(CraftlingsItems.CYCLOPS_SPAWN.get());
                output.accept(CraftlingsItems.SAMURAI_SPAWN.get());
                output.accept(CraftlingsItems.INFERNAL_JUGGERNAUT_SPAWN.get());
                output.accept(CraftlingsItems.ALIEN_SPAWN.get());
                output.accept(CraftlingsItems.SERPENT_SPAWN.get());

            }).build());

    /**
     * Call this once with the mod event bus so the tab is actually registered; until then
     * CRAFTLINGS_TAB stays unbound.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
