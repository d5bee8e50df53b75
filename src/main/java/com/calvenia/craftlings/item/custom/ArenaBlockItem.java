/*
 * Block item whose tooltip adds a yellow translated description line, then the lines the base
 * block item adds.
 */
package com.calvenia.craftlings.item.custom;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

public class ArenaBlockItem extends BlockItem {

    public ArenaBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * The description goes in before the super call, so it sits above anything BlockItem appends;
     * its text comes from the language file under this key.
     */
    @Override
    public void appendHoverText(ItemStack stack,
                                Item.TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> tooltipAdder,
                                TooltipFlag flag)
    {
        tooltipAdder.accept(
                Component
                        .translatable("tooltip.craftlings.arena_block.description")
                        .withStyle(ChatFormatting.YELLOW)
        );

        super.appendHoverText(stack, context, display, tooltipAdder, flag);
    }
}
