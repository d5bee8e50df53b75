/*
 * Item with a yellow translated description line at the top of its tooltip, which plays the eating
 * animation while it is being used.
 */
package com.calvenia.craftlings.item.custom;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class ShrinkCharmItem extends Item {
    public ShrinkCharmItem(Item.Properties props) { super(props); }
    @Override
    public void appendHoverText(ItemStack stack,
                                Item.TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> tooltipAdder,
                                TooltipFlag flag)
    {
        // Added before the super call, so the description comes before any lines the base Item
        // adds.
        tooltipAdder.accept(
                Component
                        .translatable("tooltip.craftlings.shrink_charm.description")
                        .withStyle(ChatFormatting.YELLOW)
        );

        super.appendHoverText(stack, context, display, tooltipAdder, flag);
    }
    /**
     * This sets only the arm and item motion shown while the item is in use.
     */
    @Override public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.EAT; }
}
