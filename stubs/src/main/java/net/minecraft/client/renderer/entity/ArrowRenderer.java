// Stand-in for the host (Minecraft/NeoForge): renders arrows with the vanilla arrow model and a texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.AbstractArrow;
import org.joml.Quaternionf;

public abstract class ArrowRenderer<T extends AbstractArrow, S extends ArrowRenderState> extends EntityRenderer<T, S> {
    private final ModelPart model;

    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = context.bakeLayer(ModelLayers.ARROW);
    }

    protected abstract ResourceLocation getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.xRot = entity.getViewXRot(partialTick);
        state.yRot = entity.getViewYRot(partialTick);
    }

    @Override
    public void render(S state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The wobble the game gives an arrow that has just hit something is not applied here.
        poseStack.mulPose(new Quaternionf().rotationY((state.yRot - 90.0F) * Mth.DEG_TO_RAD));
        poseStack.mulPose(new Quaternionf().rotationZ(state.xRot * Mth.DEG_TO_RAD));
        model.render(poseStack, bufferSource.getBuffer(RenderType.entityCutout(getTextureLocation(state))), packedLight, 0xA0000);
        poseStack.popPose();
        super.render(state, poseStack, bufferSource, packedLight);
    }
}
