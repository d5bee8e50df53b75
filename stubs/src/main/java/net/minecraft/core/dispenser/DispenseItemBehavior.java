// Stand-in for the host (Minecraft/NeoForge): what a dispenser does with an item it fires.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FunctionalInterface
public interface DispenseItemBehavior {
    Logger LOGGER = LoggerFactory.getLogger(DispenseItemBehavior.class);
    DispenseItemBehavior NOOP = (source, stack) -> stack;

    ItemStack dispense(BlockSource source, ItemStack stack);
}
