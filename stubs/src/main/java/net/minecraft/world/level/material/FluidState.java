// Stand-in for the host (Minecraft/NeoForge): the fluid in a block cell (a source, or empty).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }
    public boolean is(Fluid fluid) { return type == fluid; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public BlockState createLegacyBlock() { return type.legacyBlock().defaultBlockState(); }

    @Override public String toString() { return "FluidState{" + (isEmpty() ? "empty" : type.legacyBlock()) + "}"; }
}
