/*
 * Draws the Archer on the client. An ArcherModel is built with the archer walk animation, and one
 * fixed texture is returned for every state. Each frame the head angle relative to the body and
 * the pitch are copied into a CraftlingRenderState. Rendering then happens inside a pose scaled to
 * 0.35.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.ArcherModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Archer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class ArcherRenderer extends MobRenderer<Archer, CraftlingRenderState, ArcherModel> {

    private static final ResourceLocation ARCHER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/archer.png");

    public ArcherRenderer(EntityRendererProvider.Context context) {
        // The trailing 0.35 is the shadow radius in blocks.
        super(context, new ArcherModel(
                context.bakeLayer(ArcherModel.LAYER_LOCATION),
                AnimationsCraftlings.ARCHER_WALK
        ), 0.35f);
    }

    @Override
    public void extractRenderState(Archer entity, CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Interpolating the short way between the previous and current body and head yaw keeps
        // the head angle smooth between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);
        // Subtracting the body yaw turns the head's world yaw into a turn relative to the body.
        float netHeadYaw = viewYaw - bodyYaw;

        // Wrapping keeps the relative yaw between -180 and 180: a head at 350 over a body at 10
        // gives 340, which wraps to -20.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return ARCHER_TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        // Gives the state class that extractRenderState writes yRot and xRot into.
        return new CraftlingRenderState();
    }

    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Scaling inside a push/pop pair leaves the pose stack unchanged for whatever is drawn
        // next; at 0.35, a model part 2 blocks long draws 0.7 blocks long.
        poseStack.pushPose();
        poseStack.scale(0.35F, 0.35F, 0.35F);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
