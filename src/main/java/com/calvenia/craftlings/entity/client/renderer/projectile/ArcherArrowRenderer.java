/*
 * Draws the ArcherArrow projectile at 30 percent size, using ArrowRenderer's arrow geometry with a
 * craftlings arrow texture. State extraction is left to the base class, so the only differences
 * from a plain arrow are the fixed texture and the scale applied around the base render call.
 */
package com.calvenia.craftlings.entity.client.renderer.projectile;

import com.calvenia.craftlings.entity.projectile.ArcherArrow;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ArcherArrowRenderer extends ArrowRenderer<ArcherArrow, ArrowRenderState> {

    private static final ResourceLocation ARROW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/projectiles/arrow.png");

    public ArcherArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ArrowRenderState state) {
        // The same texture is returned for every state, so no per-arrow variation is possible
        // here.
        return ARROW_TEXTURE;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }

    @Override
    public void extractRenderState(@NotNull ArcherArrow arrow, @NotNull ArrowRenderState state, float partialTick) {
        super.extractRenderState(arrow, state, partialTick);
    }

    @Override
    public void render(@NotNull ArrowRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // The pose is pushed before scaling and popped afterwards, so the 0.30 factor shrinks only
        // this arrow on all three axes and leaves the stack unchanged for the next draw.
        poseStack.pushPose();
        float scale = 0.30f;
        poseStack.scale(scale, scale, scale);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
