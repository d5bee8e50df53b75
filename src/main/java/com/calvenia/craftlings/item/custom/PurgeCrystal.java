/*
 * Item that, when used, makes the client play a beacon sound and send the player's position with a
 * 100-block radius to the server in a PurgeCrystalPayload. Both client and server put the held
 * stack on a cooldown. The server's payload handler decides whether a purge actually happens.
 */
package com.calvenia.craftlings.item.custom;

import com.calvenia.craftlings.network.CraftlingsNetworking;
import com.calvenia.craftlings.network.payloads.PurgeCrystalPayload;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PurgeCrystal extends Item {
    /** Ticks before the crystal can be used again; the server keeps the same cooldown. */
    public static final int COOLDOWN_TICKS = 130;

    public PurgeCrystal(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Only the client builds and sends the payload, so the server's own call to use() never
        // sends a second request.
        if (level.isClientSide) {
            player.playSound(SoundEvents.BEACON_ACTIVATE, 1.0F, 1.0F);

            // The server caps this at its own maximum of 100, so a larger value here would have no
            // extra effect.
            double radius = 100.0;
            PurgeCrystalPayload payload = new PurgeCrystalPayload(
                    player.getX(), player.getY(), player.getZ(), radius);
            CraftlingsNetworking.sendToServer(payload);
        }

        // Runs on both sides; on the client it greys the item out at once, while the handler
        // checks the server's cooldown separately.
        player.getCooldowns().addCooldown(itemStack, COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }
}
