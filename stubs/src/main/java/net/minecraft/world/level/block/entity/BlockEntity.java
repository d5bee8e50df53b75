// Stand-in for the host (Minecraft/NeoForge): data attached to a block (the stand-in's blocks have none).
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.storage.ValueInput;

public abstract class BlockEntity {
    protected void loadAdditional(ValueInput input) {}

    public final void loadCustomOnly(ValueInput input) { loadAdditional(input); }

    public void setChanged() {}
}
