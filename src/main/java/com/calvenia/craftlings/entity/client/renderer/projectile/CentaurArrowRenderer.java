/*
 * Draws the CentaurArrow projectile at half size with ArrowRenderer's arrow geometry. It uses the
 * same craftlings arrow texture path as the archer's arrow. extractRenderState only delegates to
 * the base class, so the texture and the scale wrapped around the base render are the only
 * additions.
 */
package com.calvenia.craftlings.entity.client.renderer.projectile;

import com.calvenia.craftlings.entity.projectile.CentaurArrow;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class CentaurArrowRenderer extends ArrowRenderer<CentaurArrow, ArrowRenderState> {

    private static final ResourceLocation ARROW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/projectiles/arrow.png");

    public CentaurArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ArrowRenderState state) {
        // A single fixed texture is returned regardless of state, so every centaur arrow looks the
        // same.
        return ARROW_TEXTURE;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }

    @Override
    public void extractRenderState(@NotNull CentaurArrow arrow, @NotNull ArrowRenderState state, float partialTick) {
        super.extractRenderState(arrow, state, partialTick);
    }

    @Override
    public void render(@NotNull ArrowRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // Push and pop keep the 0.50 scale local to this arrow. Without the pop, every entity
        // rendered afterwards on the same stack would also be halved.
        poseStack.pushPose();
        float scale = 0.50f; // Configure the scale here
        poseStack.scale(scale, scale, scale);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
