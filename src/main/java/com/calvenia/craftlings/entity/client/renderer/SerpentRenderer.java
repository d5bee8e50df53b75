package com.calvenia.craftlings.entity.client.renderer;

import com.calvenia.craftlings.entity.mob.Serpent;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.WitherRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a Serpent with the vanilla wither model and render state, but with its own texture.
 */
public class SerpentRenderer extends MobRenderer<Serpent, WitherRenderState, WitherBossModel> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("craftlings", "textures/entity/serpent.png");

    public SerpentRenderer(EntityRendererProvider.Context ctx) {
        // This uses the baked vanilla WITHER layer geometry. The last argument is the shadow
        // radius.
        super(ctx, new WitherBossModel(ctx.bakeLayer(ModelLayers.WITHER)), 0.18f);
    }

    @Override
    public WitherRenderState createRenderState() {
        return new WitherRenderState();
    }

    @Override
    public ResourceLocation getTextureLocation(WitherRenderState state) {
        return TEXTURE;
    }

    @Override
    public void extractRenderState(Serpent entity, WitherRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);

        // rotLerp blends the last-tick and current body and head yaws the short way round ±180.
        float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float headYaw = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
        float netHeadYaw = headYaw - bodyYaw;
        float headPitch = entity.getViewXRot(partialTick);

        // This runs after super, so these values replace the angles super stored.
        state.yRot = Mth.wrapDegrees(netHeadYaw);
        state.xRot = headPitch;

        // Side heads follow the main head, fanned out slightly. Their yaws are absolute, as the
        // model turns each side head by its yaw less the body yaw.
        int n = state.yHeadRots.length;
        // The length checks skip any side head the arrays lack instead of indexing past the end. A
        // head yaw of 20 and pitch of 10 give side yaws of 35 and 5, each with a pitch of 9.
        if (n >= 1) {
            state.yHeadRots[0] = headYaw + 15.0F;
            state.xHeadRots[0] = headPitch * 0.9F;
        }
        if (n >= 2) {
            state.yHeadRots[1] = headYaw - 15.0F;
            state.xHeadRots[1] = headPitch * 0.9F;
        }

        // These are fixed to constants on every extract instead of being taken from the entity.
        state.invulnerableTicks = 0.0F;
        state.isPowered = false;
    }

    @Override
    public void render(@NotNull WitherRenderState state, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // The push/pop pair keeps the 0.85 scale from reaching anything drawn after this call.
        poseStack.pushPose();
        poseStack.scale(0.85F, 0.85F, 0.85F);
        super.render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
