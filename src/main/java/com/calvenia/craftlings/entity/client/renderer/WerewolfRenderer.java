/*
 * Draws the Werewolf mob at 35 percent size with a dedicated texture and a model that plays the
 * werewolf walk animation. The render state is a CraftlingRenderState. After the base extraction,
 * this class overwrites its yaw and pitch with the interpolated head direction, the yaw taken
 * relative to the body. render wraps the base MobRenderer draw in a uniformly scaled pose.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.WerewolfModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Werewolf;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class WerewolfRenderer extends MobRenderer<Werewolf, CraftlingRenderState, WerewolfModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/werewolf.png");

    public WerewolfRenderer(EntityRendererProvider.Context context) {
        // 0.18 is the shadow radius handed to MobRenderer; the model pairs the baked layer with
        // the walk animation.
        super(
                context,
                new WerewolfModel(context.bakeLayer(WerewolfModel.LAYER_LOCATION), AnimationsCraftlings.WEREWOLF_WALK),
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
    public void extractRenderState(@NotNull Werewolf entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between the last and current tick using
        // partialTicks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);

        // Taking the head yaw relative to the body and wrapping it keeps the result in -180 to
        // 180. For example, head 90 and body -120 give 210, which wraps to -150.
        float netHeadYaw = viewYaw - bodyYaw;

        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // Pushing before the scale and popping after confines the 0.35 factor to this werewolf, so
        // later renders on the same stack are unaffected.
        poseStack.pushPose();
        poseStack.scale(0.35f, 0.35f, 0.35f);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
