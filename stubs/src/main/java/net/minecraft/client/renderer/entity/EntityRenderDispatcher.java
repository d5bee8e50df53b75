// Stand-in for the host (Minecraft/NeoForge): holds one renderer per entity type and renders through them.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final ResourceManager resourceManager;
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers;

    public EntityRenderDispatcher(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** Bakes the layer definitions and creates every registered renderer (first use does this too). */
    public void onResourceManagerReload(ResourceManager manager) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, LayerDefinitions.createRoots());
        renderers = EntityRenderers.createEntityRenderers(context);
    }

    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers() {
        // Renderers are built lazily on the first lookup, whereas the game builds them only on
        // resource reload.
        if (renderers == null) onResourceManagerReload(resourceManager);
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T, ?> getRenderer(T entity) {
        return (EntityRenderer<T, ?>) renderers().get(entity.getType());
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> EntityRenderer<?, ? super S> getRenderer(S state) {
        return (EntityRenderer<?, ? super S>) renderers().get(state.entityType);
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> void render(S state, double x, double y, double z,
                                                     PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<?, ? super S> renderer = getRenderer(state);
        if (renderer == null) throw new IllegalStateException("No renderer for " + state.entityType);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        ((EntityRenderer<?, S>) renderer).render(state, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
