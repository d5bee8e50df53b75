/*
 * Tests for the guide book screen. Using the book on the client opens it, and its main menu leads
 * to crafting and entity categories that are paged with Next and Prev buttons. The open page, its
 * buttons and its layout survive a resize. Expected content comes from the same JSON page files
 * the screen reads from the classpath. frame renders once and returns the recorded drawing, whose
 * strings, items, entities and blits the tests compare; click presses a visible button by its
 * label.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.client.screen.CraftlingsBookScreen;
import com.calvenia.craftlings.item.CraftlingsItems;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BookScreenTest {
    /**
     * Button labels as drawn, each including its arrow.
     */
    private static final String NEXT = "Next \u2192", PREV = "\u2190 Prev";

    private static JsonArray pages(String file) {
        // Reads a page file from the book's asset folder on the test classpath; a missing file
        // makes requireNonNull throw.
        return JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(BookScreenTest.class.getClassLoader()
                .getResourceAsStream("assets/craftlings/craftlings_book_screen/" + file)))).getAsJsonArray();
    }

    /** Uses the guide book as the client player does (on the server it opens nothing); returns the screen it opened. */
    private static Screen openBook(StandInLoader.Game game) {
        ItemStack book = new ItemStack(CraftlingsItems.CRAFTING_BOOK.get());
        // Any open screen is cleared first, so the null check after the server-side use checks
        // that use alone.
        Minecraft.getInstance().setScreen(null);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, book);
        book.use(game.level, game.player, InteractionHand.MAIN_HAND);
        assertNull(Minecraft.getInstance().screen);
        game.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, book);
        // The same stack, used by the client player in the client level, is what opens the screen.
        book.use(game.clientLevel, game.clientPlayer, InteractionHand.MAIN_HAND);
        return assertInstanceOf(CraftlingsBookScreen.class, Minecraft.getInstance().screen);
    }

    private static GuiGraphics frame(Screen screen) {
        GuiGraphics g = new GuiGraphics();
        // Renders with the mouse at 0, 0 and a partial tick of 0.
        screen.render(g, 0, 0, 0);
        // Any texture the screen drew but could not find fails the test.
        assertEquals(List.of(), g.missingTextures());
        return g;
    }

    private static void click(Screen screen, String label) {
        // Only visible widgets count, so a hidden Next or Prev cannot be clicked; the first widget
        // with a matching label wins.
        AbstractWidget b = screen.children().stream().filter(w -> w.visible && w.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label));
        // Clicks one pixel inside the button's top-left corner with the left button, and the
        // screen must report the click handled.
        assertTrue(screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0));
    }

    private static List<String> titlesOn(GuiGraphics g, JsonArray recipes) {
        List<String> all = new ArrayList<>();
        recipes.forEach(r -> all.add(r.getAsJsonObject().get("title").getAsString()));
        // Keeps the drawn strings that are recipe titles, in draw order.
        return g.strings().stream().filter(all::contains).toList();
    }

    @Test
    void guideBookOpensAndPagesThroughRecipesAndMobs() {
        StandInLoader.Game game = TestWorld.start();
        Screen screen = openBook(game);
        assertTrue(frame(screen).strings().containsAll(List.of("Guide Book", "Info", "Crafting", "Entities")));

        click(screen, "Crafting");
        JsonArray recipes = pages("crafting_pages.json");
        // Six recipes per page, rounded up: 13 recipes give (13 + 5) / 6 = 3 pages, the last
        // holding one.
        int count = (recipes.size() + 5) / 6;
        for (int p = 0; p < count; p++) {
            GuiGraphics g = frame(screen);
            List<String> titles = new ArrayList<>(), items = new ArrayList<>();
            // Recipes p*6 to p*6+5 belong to page p, capped at the end of the list.
            for (int i = p * 6; i < Math.min(recipes.size(), p * 6 + 6); i++) {
                JsonObject r = recipes.get(i).getAsJsonObject();
                titles.add(r.get("title").getAsString());
                for (JsonElement row : r.getAsJsonArray("grid"))
                    row.getAsJsonArray().forEach(c -> { if (!c.getAsString().isEmpty()) items.add(c.getAsString()); });
                items.add(r.getAsJsonObject("output").get("item").getAsString());
            }
            assertEquals(titles, titlesOn(g, recipes));
            // The drawn item stacks must match those ids in that order.
            assertEquals(items, g.items.stream().map(d -> BuiltInRegistries.ITEM.getKey(d.stack().getItem()).toString()).toList());
            // Prev shows on every page but the first, and Next on every page but the last.
            assertEquals(p > 0, g.strings().contains(PREV));
            assertEquals(p < count - 1, g.strings().contains(NEXT));
            if (p < count - 1) click(screen, NEXT);
        }

        // Back returns to the main menu, whose title shows again.
        click(screen, "Back");
        assertTrue(frame(screen).strings().contains("Guide Book"));
        click(screen, "Entities");
        JsonArray mobs = pages("entity_pages.json");
        // Each entry of entity_pages.json is one book page with up to two mobs, on sides 1 and 2.
        for (int p = 0; p < mobs.size(); p++) {
            JsonObject page = mobs.get(p).getAsJsonObject();
            GuiGraphics g = frame(screen);
            List<String> types = new ArrayList<>();
            for (String side : new String[]{"1", "2"}) {
                // A side with no name, or with an empty one, draws nothing and is skipped.
                if (!page.has("name" + side) || page.get("name" + side).getAsString().isEmpty()) continue;
                types.add(page.get("entity" + side).getAsString());
                assertTrue(g.strings().contains(page.get("name" + side).getAsString()));
                page.getAsJsonArray("stats" + side).forEach(s -> assertTrue(g.strings().contains(s.getAsString())));
            }
            // The rendered entity types must be the shown sides' types in order, and their models
            // must have produced vertices.
            assertEquals(types, g.entities.stream().map(e -> BuiltInRegistries.ENTITY_TYPE.getKey(e.state().entityType).toString()).toList());
            assertFalse(g.entityBuffers.vertices.isEmpty());
            assertEquals(p < mobs.size() - 1, g.strings().contains(NEXT));
            if (p < mobs.size() - 1) click(screen, NEXT);
        }

        // E closes the screen; the third test binds E back as the inventory key after changing it.
        assertTrue(screen.keyPressed(GLFW.GLFW_KEY_E, 0, 0));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void resizingKeepsTheOpenPageItsButtonsAndItsLayout() {
        StandInLoader.Game game = TestWorld.start();
        Screen screen = openBook(game);
        JsonArray recipes = pages("crafting_pages.json");
        click(screen, "Crafting");
        // The second crafting page, so the resize must keep a page other than the first.
        click(screen, NEXT);
        List<String> shown = titlesOn(frame(screen), recipes);
        // Re-initialising at a new size rebuilds the widgets, but the page shown must not change.
        screen.init(Minecraft.getInstance(), 500, 300);
        GuiGraphics g = frame(screen);
        assertEquals(shown, titlesOn(g, recipes));
        assertTrue(g.strings().containsAll(List.of("Back", PREV, NEXT)));
        // The main-menu buttons stay hidden after the resize.
        assertTrue(Collections.disjoint(g.strings(), List.of("Info", "Crafting", "Entities")));

        // Names and models sit at the same places on the page texture whatever the window size.
        click(screen, "Back");
        click(screen, "Entities");
        List<List<Object>> layouts = new ArrayList<>();
        // At two window sizes, the first blit is taken as the page texture, and each text and
        // entity box is recorded relative to its top-left corner.
        for (int[] size : new int[][]{{427, 240}, {640, 360}}) {
            screen.init(Minecraft.getInstance(), size[0], size[1]);
            GuiGraphics f = frame(screen);
            GuiGraphics.Blit page = f.blits.get(0);
            List<Object> layout = new ArrayList<>();
            f.texts.forEach(t -> layout.add(List.of(t.text(), t.x() - page.x(), t.y() - page.y())));
            f.entities.forEach(e -> layout.add(List.of(e.x0() - page.x(), e.y0() - page.y(), e.x1() - page.x(), e.y1() - page.y())));
            // The first entity page shows two mobs.
            assertEquals(2, f.entities.size());
            layouts.add(layout);
        }
        assertEquals(layouts.get(0), layouts.get(1));
    }

    @Test
    void pageIndexIsClampedAndRestartsPerCategoryAndInventoryKeyCloses() {
        StandInLoader.Game game = TestWorld.start();
        Screen screen = openBook(game);
        JsonArray recipes = pages("crafting_pages.json");
        // Zero-based index of the last crafting page: 13 recipes give (13 - 1) / 6 = 2. The test
        // needs more than six recipes, so that a Next button exists.
        int last = (recipes.size() - 1) / 6;
        click(screen, "Crafting");
        // Stops on the page before the last and renders it once.
        for (int p = 0; p < last - 1; p++) click(screen, NEXT);
        frame(screen);
        // Two clicks before the next frame overshoot the last page; the frame clamps it back.
        click(screen, NEXT);
        // The second click also needs a visible Next button, so the buttons still reflect the last
        // frame.
        click(screen, NEXT);
        GuiGraphics g = frame(screen);
        // Back on the last page, which holds what is left after the full pages: 13 recipes leave
        // 13 - 12 = 1.
        assertEquals(recipes.size() - last * 6, titlesOn(g, recipes).size());
        assertFalse(g.strings().contains(NEXT));
        click(screen, PREV);
        // Prev from the last page lands on a full page of six.
        assertEquals(6, titlesOn(frame(screen), recipes).size());

        click(screen, "Back");
        click(screen, "Entities");
        g = frame(screen);
        // Entities opens on its own first page, not at the crafting page index.
        assertTrue(g.strings().contains(pages("entity_pages.json").get(0).getAsJsonObject().get("name1").getAsString()));
        assertFalse(g.strings().contains(PREV));

        var inventory = Minecraft.getInstance().options.keyInventory;
        // Rebinds the inventory key to I, so closing follows the binding rather than the E key.
        inventory.setKey(InputConstants.getKey(GLFW.GLFW_KEY_I, -1));
        try {
            // A key that is not the inventory binding is not handled and leaves the screen open.
            assertFalse(screen.keyPressed(GLFW.GLFW_KEY_Q, 0, 0));
            assertSame(screen, Minecraft.getInstance().screen);
            assertTrue(screen.keyPressed(GLFW.GLFW_KEY_I, 0, 0));
            assertNull(Minecraft.getInstance().screen);
        } finally {
            inventory.setKey(InputConstants.getKey(GLFW.GLFW_KEY_E, -1));
        }
    }
}
