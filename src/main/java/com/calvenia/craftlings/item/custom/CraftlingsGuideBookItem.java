package com.calvenia.craftlings.item.custom;

import com.calvenia.craftlings.client.screen.CraftlingsBookScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The guide book. Used on the client, it opens CraftlingsBookScreen.
 */
public class CraftlingsGuideBookItem extends Item {

    public CraftlingsGuideBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) {
            ClientAccess.openBook();
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Only this nested class names client classes. It is loaded on the first client-side use, so a
     * dedicated server can load the item without them.
     */
    private static final class ClientAccess {
        private static void openBook() {
            Minecraft.getInstance().setScreen(new CraftlingsBookScreen());
        }
    }
}
