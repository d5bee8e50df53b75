// Stand-in for the host (Minecraft/NeoForge): the fallback behaviour, which throws one item out of the front.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction face = source.state().getValue(DispenserBlock.FACING);
        ItemStack one = stack.split(1);
        BlockPos front = source.pos().relative(face);
        ItemEntity entity = new ItemEntity(source.level(), front.getX() + 0.5, front.getY() + 0.2, front.getZ() + 0.5, one);
        // Fixed speed with no random spread, and no sound or level event follows, unlike vanilla,
        // which jitters the throw and plays both.
        entity.setDeltaMovement((front.getX() - source.pos().getX()) * 0.3, 0.2, (front.getZ() - source.pos().getZ()) * 0.3);
        source.level().addFreshEntity(entity);
        return stack;
    }
}
