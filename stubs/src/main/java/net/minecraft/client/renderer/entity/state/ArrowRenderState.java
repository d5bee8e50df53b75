// Stand-in for the host (Minecraft/NeoForge): render state of an arrow (angles in degrees).
package net.minecraft.client.renderer.entity.state;

public class ArrowRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
}
