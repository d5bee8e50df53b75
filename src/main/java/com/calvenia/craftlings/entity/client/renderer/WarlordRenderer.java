/*
 * Draws the Warlord mob at 48 percent size with its own texture and a model driven by the warlord
 * walk animation. extractRenderState lets the base class fill the shared fields first. It then
 * replaces yRot with the head yaw measured from the body and xRot with the view pitch, both
 * interpolated for the current frame. render scales the pose and hands the state to MobRenderer
 * for the actual drawing.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.WarlordModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Warlord;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class WarlordRenderer extends MobRenderer<Warlord, CraftlingRenderState, WarlordModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/warlord.png");

    public WarlordRenderer(EntityRendererProvider.Context context) {
        // The trailing 0.18 is the shadow radius; the model receives the baked layer and the walk
        // animation definition.
        super(
                context,
                new WarlordModel(context.bakeLayer(WarlordModel.LAYER_LOCATION), AnimationsCraftlings.WARLORD_WALK),
                0.18f
        );
    }

    @Override @NotNull
    public ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        return TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        return new CraftlingRenderState();
    }

    @Override
    public void extractRenderState(@NotNull Warlord entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between ticks by partialTicks, so
        // rotation does not step once per tick.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);

        // The two angles are subtracted and then wrapped, so a body at 350 and a head at 10 give
        // -340 raw and 20 after wrapDegrees, keeping the head turn within a half circle.
        float netHeadYaw = viewYaw - bodyYaw;

        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // The scale sits between pushPose and popPose, so the 0.48 shrink affects only this model
        // and leaves the stack as it was for the caller.
        poseStack.pushPose();
        poseStack.scale(0.48f, 0.48f, 0.48f);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
