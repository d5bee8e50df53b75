/*
 * Draws the Cavalry on the client. Its CavalryModel is built without a walk animation, unlike the
 * other renderers. Each frame the head yaw relative to the body and the pitch go into a
 * CraftlingRenderState, and the model is drawn at 0.35 of its size with one fixed texture.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.client.model.CavalryModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Cavalry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CavalryRenderer extends MobRenderer<Cavalry, CraftlingRenderState, CavalryModel> {

    private static final ResourceLocation CAVALRY_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/cavalry.png");

    public CavalryRenderer(EntityRendererProvider.Context context) {
        // Only the baked layer is passed to the model, and the shadow radius is 0.35 blocks.
        super(context, new CavalryModel(
                context.bakeLayer(CavalryModel.LAYER_LOCATION)
        ), 0.35f);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return CAVALRY_TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        // Gives the state class that carries the head angles from extractRenderState to render.
        return new CraftlingRenderState();
    }

    @Override
    public void extractRenderState(Cavalry entity, CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw, interpolated the short way, keep the head angle smooth between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);
        // The result is the head's yaw measured from the body rather than from the world.
        float netHeadYaw = viewYaw - bodyYaw;

        // Wrapping maps the difference into -180 to 180, so a body at -175 and a head at 175 give
        // 350, which becomes -10.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight) {
        // The scale is pushed and popped around super.render so it does not carry over to other
        // entities drawn on the same stack.
        poseStack.pushPose();
        poseStack.scale(0.35F, 0.35F, 0.35F);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
