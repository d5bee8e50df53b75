/*
 * Draws the Infernal Juggernaut mob at 0.63 scale, with a fixed texture and a model driven by its
 * own walk animation. extractRenderState fills a CraftlingRenderState whose yaw is the
 * interpolated head turn relative to the body and whose pitch is the interpolated view pitch.
 * render wraps the inherited drawing in a scaled pose.
 */
package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.animations.AnimationsCraftlings;
import com.calvenia.craftlings.entity.client.model.InfernalJuggernautModel;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.entity.mob.InfernalJuggernaut;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class InfernalJuggernautRenderer extends MobRenderer<InfernalJuggernaut, CraftlingRenderState, InfernalJuggernautModel> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/infernal_juggernaut.png");

    public InfernalJuggernautRenderer(EntityRendererProvider.Context context) {
        // 0.35 is the shadow radius, separate from the 0.63 scale applied in render.
        super(context, new InfernalJuggernautModel(context.bakeLayer(InfernalJuggernautModel.LAYER_LOCATION), AnimationsCraftlings.INFERNAL_JUGGERNAUT_WALK), 0.35f);
    }

    @Override
    public void extractRenderState(@NotNull InfernalJuggernaut entity, @NotNull CraftlingRenderState state, float partialTicks) {
        // The superclass fills the shared fields first, and the yRot and xRot set below then
        // replace its values.
        super.extractRenderState(entity, state, partialTicks);
        // rotLerp blends the last-tick and current body and head yaws the short way round ±180.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float viewYaw = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        // getViewXRot interpolates pitch by the same partial-tick fraction as the yaws.
        float viewPitch = entity.getViewXRot(partialTicks);
        // Head yaw relative to the body, like normal mobs
        float netHeadYaw = viewYaw - bodyYaw;

        // A head at 170 over a body at -170 gives 340, which wrapDegrees turns into -20, the short
        // turn.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = viewPitch;
    }


    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull CraftlingRenderState state) {
        // Returns the same texture whatever the state holds.
        return TEXTURE;
    }

    @Override
    public CraftlingRenderState createRenderState() {
        return new CraftlingRenderState();
    }


    @Override
    public void render(@NotNull CraftlingRenderState state, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        poseStack.scale(0.63f, 0.63f, 0.63f);
        super.render(state, poseStack, bufferSource, packedLight);
        // The pop removes the 0.63 scale so later drawing with this stack is unaffected.
        poseStack.popPose();
    }

}
