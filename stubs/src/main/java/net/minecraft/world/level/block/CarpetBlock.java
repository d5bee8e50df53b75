// Stand-in for the host (Minecraft/NeoForge): a thin carpet layer (not a full cube, so neither solid nor motion blocking).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }

    @Override
    protected boolean isFullCube(BlockState state) { return false; }
}
