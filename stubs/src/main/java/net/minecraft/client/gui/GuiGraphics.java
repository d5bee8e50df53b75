// Stand-in for the host (Minecraft/NeoForge): GUI drawing; records strings, blits, items, entities and tooltips.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class GuiGraphics {
    // Stand-in records; positions are screen positions after the pose transform.
    public record Text(String text, float x, float y, int color) {}
    public record Blit(ResourceLocation texture, float x, float y, float width, float height, boolean missing) {}
    public record ItemDraw(ItemStack stack, float x, float y) {}
    public record EntityDraw(EntityRenderState state, float scale, int x0, int y0, int x1, int y1) {}
    public record Tooltip(ItemStack stack, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<ItemDraw> items = new ArrayList<>();
    public final List<EntityDraw> entities = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();
    /** Stand-in: what the drawn entity render states rendered (render types and vertices). */
    public final MultiBufferSource.Recording entityBuffers = new MultiBufferSource.Recording();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() { return pose; }

    private Vector2f at(float x, float y) { return pose.transformPosition(x, y, new Vector2f()); }

    /**
     * Records instead of drawing, ignoring u, v and the texture size, so the record shows where
     * the rectangle lands but not which part of the texture it would show.
     */
    public void blit(RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        Vector2f p = at(x, y);
        Vector2f q = at(x + width, y + height);
        boolean missing = Minecraft.getInstance().getResourceManager().getResource(texture).isEmpty();
        blits.add(new Blit(texture, p.x, p.y, q.x - p.x, q.y - p.y, missing));
    }

    public void drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return;
        Vector2f p = at(x, y);
        texts.add(new Text(text, p.x, p.y, color));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text.getString(), centerX - font.width(text) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        Vector2f p = at(x, y);
        items.add(new ItemDraw(stack, p.x, p.y));
    }

    /**
     * Only the count text is drawn here; the host also draws the durability bar and the cooldown
     * overlay for the stack.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = String.valueOf(stack.getCount());
        drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
    }

    /** Records the state and renders it through the entity render dispatcher into entityBuffers. */
    public void submitEntityRenderState(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation,
                                        @Nullable Quaternionf cameraOrientation, int x0, int y0, int x1, int y1) {
        entities.add(new EntityDraw(state, scale, x0, y0, x1, y1));
        PoseStack poseStack = new PoseStack();
        poseStack.translate((x0 + x1) / 2.0F, (y0 + y1) / 2.0F, 0.0F);
        poseStack.scale(scale, scale, -scale);
        poseStack.translate(translation.x, translation.y, translation.z);
        poseStack.mulPose(rotation);
        Minecraft.getInstance().getEntityRenderDispatcher().render(state, 0, 0, 0, poseStack, entityBuffers, 0xF000F0);
    }

    /** Shows the item's tooltip: posts RenderTooltipEvent.Pre, and records it unless cancelled. */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        RenderTooltipEvent.Pre event = new RenderTooltipEvent.Pre(stack, this, x, y, mc.guiWidth, mc.guiHeight, font);
        if (!NeoForge.EVENT_BUS.post(event).isCanceled()) tooltips.add(new Tooltip(stack, event.getX(), event.getY()));
    }

    /** Stand-in: the drawn strings in order. */
    public List<String> strings() { return texts.stream().map(Text::text).toList(); }

    /** Stand-in: textures that were drawn but are not on the classpath. */
    public List<ResourceLocation> missingTextures() { return blits.stream().filter(Blit::missing).map(Blit::texture).toList(); }
}
