/*
 * Draws the Cyclops on the client. It uses a CyclopsModel with the cyclops walk animation and one
 * fixed texture. Each frame the relative head yaw and the pitch are copied into a
 * CraftlingRenderState. The model is rendered at 0.63 of its size.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.CyclopsModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Cyclops;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CyclopsRenderer extends MobRenderer<Cyclops, CraftlingRenderState, CyclopsModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/cyclops.png");

    public CyclopsRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.18 blocks, smaller than the drawn size might suggest, because the
        // scale in render is applied separately.
        super(context, new CyclopsModel(
                context.bakeLayer(CyclopsModel.LAYER_LOCATION),
                AnimationsCraftlings.CYCLOPS_WALK
        ), 0.18f);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        // Gives the state class that receives the head angles in extractRenderState.
        return new CraftlingRenderState();
    }

    @Override
    public void extractRenderState(@NotNull Cyclops entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between the previous and current tick so
        // the head angle stays smooth between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);
        // Subtracting the body yaw leaves how far the head is turned from the body.
        float netHeadYaw = viewYaw - bodyYaw;

        // Wrapping keeps the turn within -180 to 180: a body at 200 and a head at -120 give -320,
        // which wraps to 40.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Push and pop hold the scale to this entity's draw, so nothing rendered afterwards on the
        // same stack is enlarged or shrunk.
        poseStack.pushPose();
        poseStack.scale(0.63F, 0.63F, 0.63F); // slightly bigger than alien
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
