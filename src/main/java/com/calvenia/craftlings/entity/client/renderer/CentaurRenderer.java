/*
 * Draws the Centaur on the client. A CentaurModel with the centaur walk animation and one fixed
 * texture is used. Each frame the head turn relative to the body and the pitch are written to a
 * CraftlingRenderState. The model is then rendered at 0.35 scale.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.CentaurModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Centaur;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CentaurRenderer extends MobRenderer<Centaur, CraftlingRenderState, CentaurModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/centaur.png");

    public CentaurRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius, 0.35 blocks.
        super(context, new CentaurModel(
                context.bakeLayer(CentaurModel.LAYER_LOCATION),
                AnimationsCraftlings.CENTAUR_WALK
        ), 0.35F);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        // Gives the state class that extractRenderState fills and render consumes.
        return new CraftlingRenderState();
    }

    @Override
    public void extractRenderState(@NotNull Centaur entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between the previous and current tick so
        // the head angle does not jump between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);
        // Head yaw minus body yaw gives the head's turn relative to the body.
        float netHeadYaw = viewYaw - bodyYaw;

        // Wrapping into -180 to 180 keeps the turn short: a body at 90 and a head at -100 give
        // -190, which wraps to 170.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Push and pop confine the 0.35 scale to this draw; without the pop, the scale would stay
        // on the stack for later renders.
        poseStack.pushPose();
        poseStack.scale(0.35F, 0.35F, 0.35F);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
