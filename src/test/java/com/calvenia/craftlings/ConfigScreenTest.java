/*
 * Checks that the config screen the mod offers to the mod list shows every config value under its
 * English label. The test starts a world with one battle spawn value set, builds the screen
 * through the container's config screen factory and renders it once. It then looks up each label
 * from the lang file among the drawn strings.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @Test
    void modListOpensConfigScreenListingValuesUnderTranslatedNames() {
        TestWorld.start("[battle.spawn]\ntickSpawnChancePercent = 7\n");
        ModContainer container = StandInLoader.container();
        Screen modList = new Screen(Component.literal("Mods")) {};
        // An anonymous empty screen serves as the parent. orElseThrow fails the test if the mod
        // registered no config screen factory.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList);
        Minecraft.getInstance().setScreen(screen);
        GuiGraphics g = new GuiGraphics();
        screen.render(g, 0, 0, 0);

        JsonObject lang = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(getClass().getClassLoader()
                .getResourceAsStream("assets/craftlings/lang/en_us.json")))).getAsJsonObject();
        List<String> drawn = g.strings();
        assertFalse(Config.SPEC.getValues().isEmpty());
        for (ModConfigSpec.ConfigValue<?> value : Config.SPEC.getValues()) {
            String key = value.getSpec().getTranslationKey();
            assertTrue(lang.has(key), key);
            int at = drawn.indexOf(lang.get(key).getAsString());
            assertTrue(at >= 0, key);
            // In draw order each label must be followed directly by its value. For
            // tickSpawnChancePercent that value is "7", from the TOML passed to start.
            assertEquals(String.valueOf(value.get()), drawn.get(at + 1), key);
        }
        // One label is also checked by its literal English text, tying the expected "7" to the
        // start config independently of the lang lookup.
        assertEquals("7", drawn.get(drawn.indexOf("Battle Chance per Tick (%)") + 1));
        Minecraft.getInstance().setScreen(null);
    }
}
