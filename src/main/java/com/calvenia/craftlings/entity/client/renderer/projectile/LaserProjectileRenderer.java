/*
 * Draws LaserProjectile with ArrowRenderer's arrow geometry but a laser texture, at half size. The
 * entity's fields reach the state only through the base extractRenderState, which this class calls
 * without adding data. The texture swap and the scaled pose around the base render are all it
 * changes.
 */
package com.calvenia.craftlings.entity.client.renderer.projectile;

import com.calvenia.craftlings.entity.projectile.LaserProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class LaserProjectileRenderer extends ArrowRenderer<LaserProjectile, ArrowRenderState> {

    private static final ResourceLocation LASER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/projectiles/laser.png");

    public LaserProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ArrowRenderState state) {
        // The laser texture is mapped onto the arrow shape for every state, since the state is
        // never consulted.
        return LASER_TEXTURE;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }

    @Override
    public void extractRenderState(@NotNull LaserProjectile arrow, @NotNull ArrowRenderState state, float partialTick) {
        super.extractRenderState(arrow, state, partialTick);
    }

    @Override
    public void render(@NotNull ArrowRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // Scaling inside a push and pop pair halves the laser on every axis for this draw only,
        // restoring the stack before control returns to the caller.
        poseStack.pushPose();
        float scale = 0.50f;
        poseStack.scale(scale, scale, scale);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
