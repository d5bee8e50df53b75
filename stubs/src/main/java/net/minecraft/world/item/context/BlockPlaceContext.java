// Stand-in for the host (Minecraft/NeoForge): placing a block item; the block goes beside the clicked face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this(player.level(), player, hand, stack, hitResult);
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        this.relativePos = hitResult.getBlockPos().relative(hitResult.getDirection());
    }

    @Override
    public BlockPos getClickedPos() {
        return replacingClickedOnBlock() ? super.getClickedPos() : relativePos;
    }

    /** Stand-in: only air is replaceable. */
    public boolean replacingClickedOnBlock() {
        return getLevel().getBlockState(super.getClickedPos()).isAir();
    }

    public boolean canPlace() {
        // Only air counts as room here, while the game accepts any block the placement may
        // replace, such as water or tall grass.
        return getLevel().getBlockState(getClickedPos()).isAir();
    }
}
