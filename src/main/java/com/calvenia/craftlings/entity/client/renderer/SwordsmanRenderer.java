/*
 * Draws the Swordsman mob at 38 percent size with its own texture and a model that plays the
 * swordsman walk animation. Each frame the base renderer copies entity data into a
 * CraftlingRenderState through extractRenderState. This class then overwrites the head yaw
 * (relative to the body) and pitch in that state, and render draws the model from the state inside
 * a scaled pose.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.SwordsmanModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.Swordsman;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class SwordsmanRenderer extends MobRenderer<Swordsman, CraftlingRenderState, SwordsmanModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/swordsman.png");

    public SwordsmanRenderer(EntityRendererProvider.Context context) {
        // The float is the MobRenderer shadow radius. The model is built from the baked layer plus
        // the walk animation it plays.
        super(
                context,
                new SwordsmanModel(context.bakeLayer(SwordsmanModel.LAYER_LOCATION), AnimationsCraftlings.SWORDSMAN_WALK),
                0.14f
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
    public void extractRenderState(@NotNull Swordsman entity, @NotNull CraftlingRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        // Body and head yaw are interpolated the short way between the previous and current tick,
        // so turning stays smooth between ticks.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        float viewPitch = entity.getViewXRot(partialTicks);

        // Head yaw is stored relative to the body and then wrapped into -180 to 180. With viewYaw
        // 170 and bodyYaw -170, the raw difference 340 becomes -20, a small turn instead of nearly
        // a full circle.
        float netHeadYaw = viewYaw - bodyYaw;

        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }

    @Override
    public void render(@NotNull CraftlingRenderState state,
                       @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource,
                       int packedLight) {
        // Push and pop bracket the scale, so the 0.38 factor applies only to this draw and does
        // not carry into whatever is rendered next on the same stack.
        poseStack.pushPose();
        poseStack.scale(0.38f, 0.38f, 0.38f);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
