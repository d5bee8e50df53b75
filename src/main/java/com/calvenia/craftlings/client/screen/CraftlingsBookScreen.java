/*
 * Shows a client-side guide book whose four categories each draw their own centred background
 * texture and content: a title page with three menu buttons, an empty info page, a paged grid of
 * crafting recipes, and pages of spinning entity models with stat lines. Crafting and entity pages
 * come from two JSON files in the "craftlings" resource namespace. Gson parses them into data
 * classes, which are then converted into registry-backed pages held in static arrays shared by
 * every instance. The category and sub-page index are the only navigation state. Button callbacks
 * change them, setup methods rebuild the widget list, and each render reads them to pick what to
 * draw and to show or hide the page buttons.
 */
package com.calvenia.craftlings.client.screen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Content is drawn first in render, and the buttons added as renderable widgets are painted over
 * it by the superclass call at the end.
 */
public class CraftlingsBookScreen extends Screen {

    // --- TEXTURES ---
    private static final ResourceLocation MAIN_MENU_TEXTURE = ResourceLocation.fromNamespaceAndPath("craftlings", "textures/gui/main_texture.png");
    private static final ResourceLocation INFO_TEXTURE = ResourceLocation.fromNamespaceAndPath("craftlings", "textures/gui/info_texture.png");
    private static final ResourceLocation CRAFTING_TEXTURE = ResourceLocation.fromNamespaceAndPath("craftlings", "textures/gui/crafting_texture.png");
    private static final ResourceLocation VANILLA_CRAFTING_TEX = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/crafting_table.png");
    private static final ResourceLocation ENTITIES_TEXTURE = ResourceLocation.fromNamespaceAndPath("craftlings", "textures/gui/entity_texture.png");

    /**
     * MAIN shows the menu buttons. Every other value shows Back, and CRAFTING and ENTITIES also
     * get Next and Prev.
     */
    private enum Category {MAIN, INFO, CRAFTING, ENTITIES}

    /**
     * Survives resizes, because init rebuilds the buttons for whichever category is current.
     */
    private Category currentCategory = Category.MAIN;

    /**
     * Each category's width and height serve both as the drawn size and as the whole texture size,
     * so the image is drawn 1:1 from its top-left corner. The offsets shift the centred texture; a
     * Y offset of 30 moves it 30 pixels below centre.
     */
    private static final int MAIN_TEXTURE_WIDTH = 272;
    private static final int MAIN_TEXTURE_HEIGHT = 272;
    private static final int MAIN_TEXTURE_X_OFFSET = 0;
    private static final int MAIN_TEXTURE_Y_OFFSET = 30;

    private static final int INFO_TEXTURE_WIDTH = 272;
    private static final int INFO_TEXTURE_HEIGHT = 310;
    private static final int INFO_TEXTURE_X_OFFSET = 0;
    private static final int INFO_TEXTURE_Y_OFFSET = 50;

    private static final int CRAFTING_TEXTURE_WIDTH = 272;
    private static final int CRAFTING_TEXTURE_HEIGHT = 272;
    private static final int CRAFTING_TEXTURE_X_OFFSET = 0;
    private static final int CRAFTING_TEXTURE_Y_OFFSET = 30;

    private static final int ENTITIES_TEXTURE_WIDTH = 272;
    private static final int ENTITIES_TEXTURE_HEIGHT = 272;
    private static final int ENTITIES_TEXTURE_X_OFFSET = 0;
    private static final int ENTITIES_TEXTURE_Y_OFFSET = 30;
    /**
     * Wall-clock time of the last entity render, used to turn elapsed milliseconds into rotation.
     */
    private long lastTime = System.currentTimeMillis();
    /**
     * Spin angle in degrees, kept in [0, 360) and shared by both entities on a page.
     */
    private float entityRotation = 0;
    /**
     * Index of the current crafting sheet or entity page. openCategory resets it to 0, but the
     * Back button does not.
     */
    private int subPage = 0;
    private Button infoButton;
    private Button craftingButton;
    private Button entitiesButton;
    private Button backButton;
    private Button nextPageButton;
    private Button prevPageButton;

    public CraftlingsBookScreen() {
        super(Component.literal("Craftlings Guide Book"));
        // Entity pages load here only while the static array is unset or empty; init reloads both
        // files before anything is drawn.
        if (ENTITY_PAGES == null || ENTITY_PAGES.length == 0) {
            loadEntityPages();
        }
    }

    @Override
    protected void init() {
        // init runs on every resize as well, so the JSON is re-read and the shown category's
        // buttons are rebuilt each time.
        loadEntityPages();
        loadCraftingPages();
        super.init();
        if (currentCategory == Category.MAIN) setupMainMenuButtons();
        else setupCategoryButtons();
    }

    /**
     * Returning false keeps the game running behind the book in single player.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The bound inventory key and the E key both close the book; every other key goes to the
        // default screen handling.
        if (keyCode == Minecraft.getInstance().options.keyInventory.getKey().getValue() || keyCode == GLFW.GLFW_KEY_E) {
            this.onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Darkens the world behind the book before the page texture is drawn over it.
        renderTransparentBackground(guiGraphics);

        ResourceLocation texture;
        int texWidth;
        int texHeight;
        int x;
        int y;

        switch (currentCategory) {
            case MAIN -> {
                texture = MAIN_MENU_TEXTURE;
                texWidth = MAIN_TEXTURE_WIDTH;
                texHeight = MAIN_TEXTURE_HEIGHT;
                // Example: a 427 by 240 window places the 272 by 272 main texture at x = (427 -
                // 272) / 2 = 77 and y = (240 - 272) / 2 + 30 = -16 + 30 = 14.
                x = (this.width - texWidth) / 2 + MAIN_TEXTURE_X_OFFSET;
                y = (this.height - texHeight) / 2 + MAIN_TEXTURE_Y_OFFSET;
            }
            case INFO -> {
                texture = INFO_TEXTURE;
                texWidth = INFO_TEXTURE_WIDTH;
                texHeight = INFO_TEXTURE_HEIGHT;
                x = (this.width - texWidth) / 2 + INFO_TEXTURE_X_OFFSET;
                y = (this.height - texHeight) / 2 + INFO_TEXTURE_Y_OFFSET;
            }
            case CRAFTING -> {
                texture = CRAFTING_TEXTURE;
                texWidth = CRAFTING_TEXTURE_WIDTH;
                texHeight = CRAFTING_TEXTURE_HEIGHT;
                x = (this.width - texWidth) / 2 + CRAFTING_TEXTURE_X_OFFSET;
                y = (this.height - texHeight) / 2 + CRAFTING_TEXTURE_Y_OFFSET;
            }
            case ENTITIES -> {
                texture = ENTITIES_TEXTURE;
                texWidth = ENTITIES_TEXTURE_WIDTH;
                texHeight = ENTITIES_TEXTURE_HEIGHT;
                x = (this.width - texWidth) / 2 + ENTITIES_TEXTURE_X_OFFSET;
                y = (this.height - texHeight) / 2 + ENTITIES_TEXTURE_Y_OFFSET;
            }
            default -> throw new IllegalStateException("Unexpected value: " + currentCategory);
        }

        // Draws the whole texture at 1:1, from UV (0, 0), with the texture size equal to the drawn
        // region.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, texWidth, texHeight, texWidth, texHeight);

        // Runs after the background blit so the page content lands on top of the texture.
        switch (currentCategory) {
            case MAIN -> drawMainPage(guiGraphics, x, y);
            case INFO -> drawInfoPages(guiGraphics, x, y);
            case CRAFTING -> drawCraftingPages(guiGraphics, x, y);
            case ENTITIES -> drawEntityPages(guiGraphics, x, y);
        }

        // Called last so the buttons are drawn above the page content.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void drawMainPage(GuiGraphics guiGraphics, int x, int y) {
        String title = "Guide Book";

        // Fixed offsets from the texture's top-left, so the title moves with the centred page.
        int titleX = x + 43;
        int titleY = y + 105;
        guiGraphics.drawString(this.font, title, titleX, titleY, 0xFF000000, false);
    }

    /**
     * Draws nothing; the info page shows only its texture and the Back button.
     */
    private void drawInfoPages(GuiGraphics guiGraphics, int x, int y) {
    }

    /**
     * Lays out up to six recipes per sheet as three rows of two. It relies on setupCategoryButtons
     * having created the page buttons for this category, since it sets their visibility.
     */
    private void drawCraftingPages(GuiGraphics guiGraphics, int x, int y) {
        if (CRAFTING_PAGES == null || CRAFTING_PAGES.length == 0) {
            guiGraphics.drawString(this.font, "No crafting recipes found!", x + 20, y + 20, 0xFFFF0000, false);
            return;
        }

        int recipesPerPage = 6;
        // Example: 13 recipes give ceil(13 / 6) = 3 sheets, and sheet 2 starts at index 12 and
        // shows a single recipe.
        int maxPages = (int) Math.ceil((double) CRAFTING_PAGES.length / recipesPerPage);
        // Clamping here, not in the button callbacks, is what pulls subPage back after a click
        // past either end.
        if (subPage < 0) subPage = 0;
        if (subPage >= maxPages) subPage = maxPages - 1;

        int startIndex = subPage * recipesPerPage;
        int recipeSpacingX = 135;
        int recipeSpacingY = 53;
        int startY = y + 40;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                // Fills left to right, then top to bottom: row 1, column 0 is startIndex + 2.
                int index = startIndex + (row * 2) + col;
                // Ends the current row once the list runs out on the last sheet.
                if (index >= CRAFTING_PAGES.length) break;

                int recipeX = x + 20 + (col * recipeSpacingX);
                int recipeY = startY + (row * recipeSpacingY);

                drawRecipe(guiGraphics, CRAFTING_PAGES[index], recipeX, recipeY);
            }
        }

        // Hides Prev on the first sheet and Next on the last; with a single sheet both stay
        // hidden.
        prevPageButton.visible = subPage > 0;
        nextPageButton.visible = subPage < (maxPages - 1);
    }

    /**
     * Draws one recipe at three-quarter scale: the vanilla crafting table's grid and result area
     * as background, the title, the nine ingredient stacks and the output stack.
     */
    private void drawRecipe(GuiGraphics guiGraphics, CraftingPage page, int x, int y) {
        float scale = 0.75f;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate((float) x, (float) y);
        guiGraphics.pose().scale(scale, scale);
        // Copies the 116 by 54 region starting at (29, 16) of the 256 by 256 crafting table
        // texture, placed at (8, -30) in the scaled space.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, VANILLA_CRAFTING_TEX, 8, -30, 29, 16, 116, 54, 256, 256);
        guiGraphics.pose().popMatrix();

        // A null title falls back to a placeholder so measuring and drawing it cannot fail.
        String recipeTitle = (page.title != null) ? page.title : "Unknown Recipe";
        int textWidth = this.font.width(recipeTitle);
        // Centres the title on x + 50; a 40-pixel-wide title starts at x + 30.
        int textX = x + 50 - (textWidth / 2);
        int textY = y + 20;
        guiGraphics.drawString(this.font, recipeTitle, textX, textY, 0xFF000000, false);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                ItemStack stack = page.grid[row][col];

                // Empty slots are skipped, including those that resolved to air from unknown ids.
                if (!stack.isEmpty()) {
                    // Slot origins step 18 units per slot, scaled by 0.75 and truncated: column 2
                    // gives (1 + 36) * 0.75 = 27.75, so x + 27.
                    int itemX = x + (int) ((1 + col * 18) * scale);
                    int itemY = y + (int) ((1 + row * 18) * scale);

                    guiGraphics.pose().pushMatrix();
                    guiGraphics.pose().translate((float) itemX, (float) itemY);
                    guiGraphics.pose().scale(scale, scale);

                    // These offsets are in scaled units like the grid blit, so changing one
                    // without the other moves items off their slots.
                    guiGraphics.renderItem(stack, 9, -29);
                    guiGraphics.renderItemDecorations(this.font, stack, 0, 0);

                    guiGraphics.pose().popMatrix();
                }
            }
        }

        // The output sits at x + 77, because 103 * 0.75 = 77.25 truncates, and 8 pixels above the
        // recipe's y.
        int outX = x + (int) (103 * scale);
        int outY = y - 8;

        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate((float) outX, (float) outY);
        guiGraphics.pose().scale(scale, scale);
        guiGraphics.renderItem(page.output, 0, 0);
        // Decorations draw the stack count, so an output count above 1 shows as a number.
        guiGraphics.renderItemDecorations(this.font, page.output, 0, 0);
        guiGraphics.pose().popMatrix();
    }

    /**
     * Draws one entity page: up to two models, each with a centred name and three stat lines in
     * its own column. subPage is only range-checked here, not clamped, and with no pages loaded
     * the method returns before touching the button visibility.
     */
    private void drawEntityPages(GuiGraphics guiGraphics, int x, int y) {
        if (subPage < 0 || subPage >= ENTITY_PAGES.length) return;

        EntityPage page = ENTITY_PAGES[subPage];

        if (page.entity1 != null) {
            // x1 and y1 are offsets from the page's corner. Names are centred on x1, one stat row
            // above the first stat.
            renderEntity(guiGraphics, page.entity1, x + page.x1, y + page.y1, page.scale1);
            guiGraphics.drawString(this.font, page.name1, x + page.x1 - this.font.width(page.name1) / 2, y + 130, 0xFF000000, false);

            // Stats print at statY - 50, so the three lines land at y + 140, 150 and 160, and an
            // empty line still takes its slot. The right column uses x + 155 against x + 20 on the
            // left.
            int statY = y + 190;
            for (String stat : page.stats1) {
                if (!stat.isEmpty()) guiGraphics.drawString(this.font, stat, x + 20, statY - 50, 0xFF000000, false);
                statY += 10;
            }
        }

        // The second column needs both an entity type and a non-empty name; loadEntityPages turns
        // an empty name into null.
        if (page.entity2 != null && page.name2 != null && !page.name2.isEmpty()) {
            renderEntity(guiGraphics, page.entity2, x + page.x2, y + page.y2, page.scale2);
            guiGraphics.drawString(this.font, page.name2, x + page.x2 - this.font.width(page.name2) / 2, y + 130, 0xFF000000, false);

            int statY = y + 190;
            for (String stat : page.stats2) {
                if (!stat.isEmpty()) guiGraphics.drawString(this.font, stat, x + 155, statY - 50, 0xFF000000, false);
                statY += 10;
            }
        }

        // Same visibility rule as the crafting sheets, counted in entity pages.
        prevPageButton.visible = subPage > 0;
        nextPageButton.visible = subPage < (ENTITY_PAGES.length - 1);
    }

    /**
     * Creates a fresh entity of the type on every call, advances the shared spin by the time since
     * the previous call, and submits its render state inside a box centred on (x, y). Without a
     * loaded level nothing is drawn.
     */
    private void renderEntity(GuiGraphics guiGraphics, EntityType<?> type, int x, int y, float scale) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        Entity entity = type.create(mc.level, EntitySpawnReason.SPAWNER);
        // A null result leaves that side of the page without a model.
        if (entity == null) return;
        long now = System.currentTimeMillis();
        long delta = now - lastTime;
        lastTime = now;
        // At 0.1 degrees per millisecond the model turns 100 degrees per second. With two entities
        // on a page the second call sees almost no elapsed time, so both turn together.
        entityRotation = (entityRotation + delta * 0.1f) % 360;

        // Turns the model over by 180 degrees about X, then spins it about Y by the current angle.
        Quaternionf orientation = new Quaternionf()
                .rotateX((float) Math.toRadians(180))
                .rotateY((float) Math.toRadians(entityRotation));

        // Half sizes of the clipping box: scale 30 gives a half width of 25 and a half height of
        // 75, so a 50 by 150 box around (x, y).
        float halfWidth = 50 * (scale / 60);
        float halfHeight = 50 * (scale / 20);

        // The translation shifts the model by half its bounding-box height, so taller entities are
        // moved further.
        guiGraphics.submitEntityRenderState(
                mc.getEntityRenderDispatcher().getRenderer(entity).createRenderState(entity, 0),
                scale, new Vector3f(0, -entity.getBbHeight() / 2f, 0), orientation, null, x - (int) halfWidth, y - (int) halfHeight, x + (int) halfWidth, y + (int) halfHeight
        );
    }

    /**
     * Replaces all widgets with the three category buttons, positioned from the centred main
     * texture without its Y offset. Each press plays the page sound, then opens its category.
     */
    private void setupMainMenuButtons() {
        this.clearWidgets();
        int left = (this.width - MAIN_TEXTURE_WIDTH) / 2;
        int top = (this.height - MAIN_TEXTURE_HEIGHT) / 2;

        this.infoButton = new SilentButton(left + 165, top + 85, 80, 20, Component.literal("Info"), b -> {
            playBookPageSound();
            openCategory(Category.INFO);
        });
        this.craftingButton = new SilentButton(left + 165, top + 115, 80, 20, Component.literal("Crafting"), b -> {
            playBookPageSound();
            openCategory(Category.CRAFTING);
        });
        this.entitiesButton = new SilentButton(left + 165, top + 145, 80, 20, Component.literal("Entities"), b -> {
            playBookPageSound();
            openCategory(Category.ENTITIES);
        });

        this.addRenderableWidget(infoButton);
        this.addRenderableWidget(craftingButton);
        this.addRenderableWidget(entitiesButton);
    }

    private void setupCategoryButtons() {
        this.clearWidgets();
        int left = (this.width - MAIN_TEXTURE_WIDTH) / 2;
        int top = (this.height - MAIN_TEXTURE_HEIGHT) / 2;
        // Back returns to MAIN and swaps in the menu buttons but leaves subPage as it is; opening
        // a category resets it.
        this.backButton = new SilentButton(left + 10, top + MAIN_TEXTURE_HEIGHT - 60, 50, 20, Component.literal("Back"), b -> {
            playBookPageSound();
            currentCategory = Category.MAIN;
            setupMainMenuButtons();
        });
        this.addRenderableWidget(backButton);

        // Only paged categories get Next and Prev. In INFO, the fields keep any earlier buttons,
        // which are no longer on screen.
        if (currentCategory == Category.CRAFTING || currentCategory == Category.ENTITIES) {
            this.nextPageButton = new SilentButton(left + MAIN_TEXTURE_WIDTH - 60, top + MAIN_TEXTURE_HEIGHT - 60, 50, 20, Component.literal("Next \u2192"), b -> {
                playBookPageSound();
                // No bound here; the draw method for the category clamps or range-checks subPage
                // on the next frame.
                subPage++;
            });
            this.prevPageButton = new SilentButton(left + 70, top + MAIN_TEXTURE_HEIGHT - 60, 50, 20, Component.literal("\u2190 Prev"), b -> {
                playBookPageSound();
                subPage--;
            });
            this.addRenderableWidget(nextPageButton);
            this.addRenderableWidget(prevPageButton);
        }
    }

    /**
     * Every category is entered through here, so each one starts on its first page.
     */
    private void openCategory(Category category) {
        currentCategory = category;
        subPage = 0;
        setupCategoryButtons();
    }

    /**
     * Plays the page-turn sound through the player only when one exists. Buttons are
     * SilentButtons, so this is the only sound on a press.
     */
    private void playBookPageSound() {
        if (Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.playSound(SoundEvents.BOOK_PAGE_TURN, 1.0f, 1.0f);
        }
    }

    /**
     * Reads the entity page JSON list and converts each entry into an EntityPage, resolving entity
     * ids through the registry. An IOException from opening the resource leaves an empty array, so
     * the entity category shows nothing.
     */
    private static void loadEntityPages() {
        try {
            // Looked up in the client's resource manager, so resource packs can supply the file. A
            // missing file makes orElseThrow throw NoSuchElementException, which the IOException
            // handler does not catch.
            Resource resource = Minecraft.getInstance().getResourceManager()
                    .getResource(ResourceLocation.fromNamespaceAndPath("craftlings", "craftlings_book_screen/entity_pages.json"))
                    .orElseThrow();

            try (InputStreamReader reader = new InputStreamReader(resource.open())) {
                Type listType = new TypeToken<List<EntityPageData>>() {
                }.getType();
                List<EntityPageData> dataList = new Gson().fromJson(reader, listType);

                // Each side is padded or cut to exactly three stat lines. Missing lines, or a
                // missing second list, become "", and lines past the third are dropped.
                ENTITY_PAGES = dataList.stream()
                        .map(data -> new EntityPage(
                                data.name1,
                                getEntityTypeFromString(data.entity1),
                                data.stats1.length > 0 ? data.stats1[0] : "",
                                data.stats1.length > 1 ? data.stats1[1] : "",
                                data.stats1.length > 2 ? data.stats1[2] : "",
                                data.x1,
                                data.y1,
                                data.scale1,
                                (data.name2 != null && !data.name2.isEmpty()) ? data.name2 : null,
                                getEntityTypeFromString(data.entity2),
                                data.stats2 != null && data.stats2.length > 0 ? data.stats2[0] : "",
                                data.stats2 != null && data.stats2.length > 1 ? data.stats2[1] : "",
                                data.stats2 != null && data.stats2.length > 2 ? data.stats2[2] : "",
                                data.x2,
                                data.y2,
                                data.scale2
                        ))
                        .toArray(EntityPage[]::new);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ENTITY_PAGES = new EntityPage[0];
        }
    }

    /**
     * Reads the crafting page JSON and resolves every grid cell and the output through the item
     * registry into ItemStacks. Resource lookup and IOException handling match loadEntityPages.
     */
    private static void loadCraftingPages() {
        try {
            Resource resource = Minecraft.getInstance().getResourceManager()
                    .getResource(ResourceLocation.fromNamespaceAndPath("craftlings", "craftlings_book_screen/crafting_pages.json"))
                    .orElseThrow();

            try (InputStreamReader reader = new InputStreamReader(resource.open())) {
                Type listType = new TypeToken<List<CraftingPageData>>() {
                }.getType();
                List<CraftingPageData> dataList = new Gson().fromJson(reader, listType);

                CRAFTING_PAGES = dataList.stream()
                        .map(data -> {
                            // Only the top-left three rows and columns of each JSON grid are read,
                            // so each grid needs at least that many.
                            ItemStack[][] grid = new ItemStack[3][3];
                            for (int r = 0; r < 3; r++) {
                                for (int c = 0; c < 3; c++) {
                                    String id = data.grid[r][c];
                                    if (id == null || id.isEmpty()) {
                                        grid[r][c] = ItemStack.EMPTY;
                                    } else {
                                        // ResourceLocation.parse puts an id without a namespace
                                        // into minecraft, so "stick" means minecraft:stick.
                                        // Unknown ids become air, which counts as empty.
                                        Optional<Holder.Reference<Item>> itemHolder = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
                                        Item item = itemHolder.map(Holder.Reference::value).orElse(Items.AIR);
                                        grid[r][c] = new ItemStack(item);
                                    }
                                }
                            }

                            // The output goes through the same lookup, so an unknown output id
                            // yields an air stack.
                            Optional<Holder.Reference<Item>> outHolder = BuiltInRegistries.ITEM.get(ResourceLocation.parse(data.output.item));
                            Item outItem = outHolder.map(Holder.Reference::value).orElse(Items.AIR);
                            // The count comes straight from the JSON. With no count given, Gson
                            // keeps the field's default of 1.
                            ItemStack output = new ItemStack(outItem, data.output.count);

                            return new CraftingPage(data.title, grid, output);
                        })
                        .toArray(CraftingPage[]::new);
            }
        } catch (IOException e) {
            e.printStackTrace();
            CRAFTING_PAGES = new CraftingPage[0];
        }
    }

    /**
     * Gson target for one crafting entry: a title, a grid of item ids indexed [row][column] with
     * null or empty for blank slots, and the output.
     */
    public static class CraftingPageData {
        public String title;
        public String[][] grid;
        public OutputData output;

        public static class OutputData {
            public String item;
            public int count = 1;
        }
    }

    /**
     * Unlike item ids, entity ids without a namespace default to craftlings: "zombie" resolves to
     * craftlings:zombie, while "minecraft:zombie" stays as given. Null, empty or unregistered ids
     * give null, which hides that side of the page.
     */
    private static EntityType<?> getEntityTypeFromString(String id) {
        if (id == null || id.isEmpty()) return null;

        String[] parts = id.split(":", 2);
        String namespace = parts.length == 2 ? parts[0] : "craftlings";
        String path = parts.length == 2 ? parts[1] : parts[0];

        return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(namespace, path)).map(Holder::value).orElse(null);
    }

    /**
     * Static, so loaded pages persist between openings of the book; each load replaces the whole
     * array.
     */
    private static EntityPage[] ENTITY_PAGES;

    private static CraftingPage[] CRAFTING_PAGES;

    /**
     * Resolved entity page. Each side holds exactly three stat strings, and x and y are offsets
     * from the page texture's top-left.
     */
    private static class EntityPage {
        public final String name1;
        public final EntityType<?> entity1;
        public final String[] stats1;
        public final int x1, y1;
        public final float scale1;

        public final String name2;
        public final EntityType<?> entity2;
        public final String[] stats2;
        public final int x2, y2;
        public final float scale2;

        public EntityPage(String name1, EntityType<?> entity1, String s1a, String s1b, String s1c, int x1, int y1, float scale1,
                          String name2, EntityType<?> entity2, String s2a, String s2b, String s2c, int x2, int y2, float scale2) {
            this.name1 = name1;
            this.entity1 = entity1;
            this.stats1 = new String[]{s1a, s1b, s1c};
            this.x1 = x1;
            this.y1 = y1;
            this.scale1 = scale1;

            this.name2 = name2;
            this.entity2 = entity2;
            this.stats2 = new String[]{s2a, s2b, s2c};
            this.x2 = x2;
            this.y2 = y2;
            this.scale2 = scale2;
        }
    }

    /**
     * Gson target mirroring EntityPage, with entity ids as strings and stat lists of any length.
     */
    public class EntityPageData {
        public String name1;
        public String entity1;
        public String[] stats1;
        public int x1, y1;
        public float scale1;

        public String name2;
        public String entity2;
        public String[] stats2;
        public int x2, y2;
        public float scale2;
    }

    /**
     * Resolved recipe page. grid is indexed [row][column], and the loader fills all nine cells
     * with a stack, never null.
     */
    private static class CraftingPage {
        final String title;
        final ItemStack[][] grid;
        final ItemStack output;

        CraftingPage(String title, ItemStack[][] grid, ItemStack output) {
            this.title = title;
            this.grid = grid;
            this.output = output;
        }
    }

    /**
     * Overriding playDownSound with an empty body removes the button's own click sound.
     */
    private static class SilentButton extends Button {
        public SilentButton(int x, int y, int width, int height, Component text, Button.OnPress onPress) {
            super(x, y, width, height, text, onPress, Button.DEFAULT_NARRATION);
        }

        @Override
        public void playDownSound(SoundManager soundManager) {
        }
    }
}
