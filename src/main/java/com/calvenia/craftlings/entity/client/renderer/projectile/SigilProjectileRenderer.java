/*
 * Renderer for TeamPotionProjectile that draws nothing for the entity itself. Its texture points
 * at the vanilla empty texture and render has an empty body. extractRenderState only fills the
 * plain EntityRenderState fields through the base class, since render reads nothing from the
 * state.
 */
package com.calvenia.craftlings.entity.client.renderer.projectile;

import com.calvenia.craftlings.entity.projectile.TeamPotionProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class SigilProjectileRenderer extends EntityRenderer<TeamPotionProjectile, EntityRenderState> {

    private static final ResourceLocation EMPTY_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/empty.png");

    public SigilProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull EntityRenderState state) {
        return EMPTY_TEXTURE;
    }

    /**
     * A bare EntityRenderState is enough because render never reads any entity-specific field.
     */
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }

    @Override
    public void extractRenderState(TeamPotionProjectile entity, EntityRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
    }

    // Intentionally draws nothing
    public void render(@NotNull EntityRenderState state, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
    }
}
