// Stand-in for the host (Minecraft/NeoForge): render state of a wither (side head angles in degrees).
package net.minecraft.client.renderer.entity.state;

public class WitherRenderState extends LivingEntityRenderState {
    public float[] xHeadRots = new float[2];
    public float[] yHeadRots = new float[2];
    public float invulnerableTicks;
    public boolean isPowered;
}
