/*
 * Draws the CrystalGuardian on the client. The renderer pairs a CrystalGuardianModel and its walk
 * animation with one fixed texture. Each frame it stores the pitch and the head's yaw relative to
 * the body in a CraftlingRenderState. The model is drawn at 0.58 of its size.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.CrystalGuardianModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.CrystalGuardian;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CrystalGuardianRenderer extends MobRenderer<CrystalGuardian, CraftlingRenderState, CrystalGuardianModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/crystal_guardian.png");

    public CrystalGuardianRenderer(EntityRendererProvider.Context context) {
        // The shadow radius passed here is 0.58 blocks, the same figure as the render scale.
        super(context, new CrystalGuardianModel(
                context.bakeLayer(CrystalGuardianModel.LAYER_LOCATION),
                AnimationsCraftlings.CRYSTAL_GUARDIAN_WALK
        ), 0.58F);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        // Gives the state class whose yRot and xRot this renderer fills each frame.
        return new CraftlingRenderState();
    }

    @Override
    public void extractRenderState(@NotNull CrystalGuardian entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between the previous and current tick so
        // the head angle stays smooth between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);
        // The difference is the head's yaw relative to the body.
        float netHeadYaw = viewYaw - bodyYaw;

        // Wrapping folds the difference into -180 to 180: a body at 0 and a head at 270 give 270,
        // which wraps to -90.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Scaling inside push and pop affects only this model; without the pop, later draws on the
        // stack would inherit the 0.58 factor.
        poseStack.pushPose();
        poseStack.scale(0.58F, 0.58F, 0.58F);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
