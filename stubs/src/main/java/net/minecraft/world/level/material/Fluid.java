// Stand-in for the host (Minecraft/NeoForge): a fluid kind (empty or water).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class Fluid {
    private final Supplier<Block> legacyBlock;
    private final FluidState defaultState;

    public Fluid(Supplier<Block> legacyBlock) {
        this.legacyBlock = legacyBlock;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() { return defaultState; }
    /** The block that stands for this fluid in the world. */
    protected Block legacyBlock() { return legacyBlock.get(); }
}
