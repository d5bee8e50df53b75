/*
 * Checks the mod's creative tab once its contents are built. It covers the exact order of the
 * display items by registry path, the icon item and the title read from the lang file.
 */
package com.calvenia.craftlings;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 3: the creative tab lists the items in the order CraftlingsCreativeTabs accepts them, titled from the lang file. */
class CreativeTabTest {

    @Test
    void tabListsTheItemsInOrderWithIconAndTitle() {
        TestWorld.start();
        CreativeModeTab tab = CREATIVE_MODE_TAB.getValue(Craftlings.id("craftlings_tab"));
        // getDisplayItems reads what this call fills in, so it must run before the list is
        // compared.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of("crafting_book", "arena_block", "purge_crystal", "sigil_of_allegiance", "shrink_charm",
                        "sigil_of_red_allegiance", "sigil_of_blue_allegiance", "freeze_potion", "goblin_spawn",
                        "kobold_spawn", "archer_spawn", "swordsman_spawn", "ent_spawn", "knight_spawn", "duelist_spawn",
                        "cavalry_spawn", "centaur_spawn", "werewolf_spawn", "crystal_guardian_spawn", "stone_golem_spawn",
                        "grand_knight_spawn", "warlord_spawn", "cyclops_spawn", "samurai_spawn",
                        "infernal_juggernaut_spawn", "alien_spawn", "serpent_spawn"),
                tab.getDisplayItems().stream().map(CreativeTabTest::id).toList());
        // The icon is the itemgroup item, which is registered but is not among the listed display
        // items.
        assertEquals("itemgroup", id(tab.getIconItem()));
        assertEquals("Craftlings", tab.getDisplayName().getString());
    }

    /**
     * Maps a stack to its item's registry path without the namespace, for example "goblin_spawn".
     */
    private static String id(ItemStack stack) {
        return ITEM.getKey(stack.getItem()).getPath();
    }
}
