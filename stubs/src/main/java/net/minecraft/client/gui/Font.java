// Stand-in for the host (Minecraft/NeoForge): text metrics (a fixed 6-pixel advance per character).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) { return text == null ? 0 : text.length() * 6; }

    public int width(Component text) { return width(text.getString()); }
}
