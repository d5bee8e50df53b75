/*
 * While Shift is held over a spawn egg's tooltip, a fresh entity of the egg's type is drawn
 * spinning at a fixed spot on screen. One static angle is shared by every tooltip and advances
 * with real frame time, so the spin speed does not depend on frame rate.
 */
package com.calvenia.craftlings.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "craftlings", value = Dist.CLIENT)
public class SpawnEggTooltipRenderer {

    /**
     * Degrees, always kept in [0, 360). It persists between frames and across different eggs.
     */
    private static float rotation = 0.0f;

    /**
     * These are absolute GUI coordinates and do not follow the tooltip's position.
     */
    private static final int ENTITY_POS_X = 70;
    private static final int ENTITY_POS_Y = 185;
    /**
     * Target pixel size for the larger of the entity's bounding-box width and height.
     */
    private static final float ENTITY_GLOBAL_SCALE = 55.0f;

    @SubscribeEvent
    public static void onRenderTooltipPre(RenderTooltipEvent.Pre event) {
        if (!Screen.hasShiftDown()) return;

        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof SpawnEggItem spawnEgg)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        EntityType<?> type = spawnEgg.getType(mc.level.registryAccess(), stack);
        // A new entity is created on every tooltip frame and is never added to the level; it
        // exists only to produce a render state.
        Entity entity = type.create(mc.level, EntitySpawnReason.SPAWNER);
        if (entity == null) return;

        // The frame time is converted from nanoseconds to seconds; at 72 degrees per second a full
        // turn takes 5 s, so a 16.7 ms frame adds about 1.2 degrees.
        float deltaSeconds = mc.getFrameTimeNs() / 1_000_000_000.0f;
        rotation = (rotation + (72.0f * deltaSeconds)) % 360.0f;

        renderEntityStatic(event.getGraphics(), entity, ENTITY_POS_X, ENTITY_POS_Y, rotation);
    }

    private static void renderEntityStatic(GuiGraphics guiGraphics, Entity entity, int x, int y, float rotation) {
        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();

        EntityRenderer<Entity, ?> renderer = dispatcher.getRenderer(entity);
        EntityRenderState state = renderer.createRenderState(entity, 0.0f);

        // Example: a 0.6 × 1.95 box gives 55 / 1.95 ≈ 28.2. The 0.1 floor prevents division by
        // zero for boxes with no size.
        float maxDim = Math.max(entity.getBbWidth(), entity.getBbHeight());
        float scale = ENTITY_GLOBAL_SCALE / Math.max(maxDim, 0.1f);
        // Shifting down by half the height centres the model vertically on the anchor point.
        float yOffset = entity.getBbHeight() / 2.0f;

        // The 180-degree X turn flips the model to match GUI space, whose y axis points down; the
        // Y turn applies the spin.
        Quaternionf orientation = new Quaternionf()
                .rotateX((float) Math.toRadians(180.0f))
                .rotateY((float) Math.toRadians(rotation));

        // This reduces to 100 / maxDim, so any entity at least one block in size is clamped to
        // 100, while a 0.5-block entity gets 200, giving a draw box of at least 200 × 200 centred
        // on (70, 185).
        int halfSize = (int) (100 * (scale / ENTITY_GLOBAL_SCALE));
        if (halfSize < 100) halfSize = 100;

        guiGraphics.submitEntityRenderState(
                state,
                scale,
                new Vector3f(0, -yOffset, 0),
                orientation,
                null,
                x - halfSize, y - halfSize,
                x + halfSize, y + halfSize
        );
    }
}
