// Stand-in for the host (Minecraft/NeoForge): lists a mod's config values under their translated names.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    /** Stand-in: one listed value: its config, the value and its shown name. */
    public record Entry(ModConfig config, ModConfigSpec.ConfigValue<?> value, Component name) {}

    protected final ModContainer mod;
    protected final Screen parent;
    /** Stand-in: the values listed, in the spec's order. */
    public final List<Entry> entries = new ArrayList<>();

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        entries.clear();
        for (ModConfig config : mod.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                String key = value.getSpec().getTranslationKey();
                List<String> path = value.getPath();
                entries.add(new Entry(config, value, key != null ? Component.translatable(key) : Component.literal(path.get(path.size() - 1))));
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 100, height - 26, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFFFF);
        int y = 24;
        // Values are only drawn as text, one 12-pixel row each, with no edit widgets, whereas
        // NeoForge's screen lets the player change them.
        for (Entry entry : entries) {
            guiGraphics.drawString(font, entry.name(), 20, y, 0xFFFFFFFF, true);
            guiGraphics.drawString(font, String.valueOf(entry.value().get()), width - 80, y, 0xFFFFFFFF, true);
            y += 12;
        }
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
