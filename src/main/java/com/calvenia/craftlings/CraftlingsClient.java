/*
 * Client-only entry point that registers NeoForge's generated ConfigurationScreen as this mod's
 * config screen, so players can edit the registered config in-game.
 */
package com.calvenia.craftlings;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Craftlings.MOD_ID, dist = Dist.CLIENT)
public final class CraftlingsClient {

    public CraftlingsClient(ModContainer container) {

        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );
    }
}
