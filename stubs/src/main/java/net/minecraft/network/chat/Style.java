// Stand-in for the host (Minecraft/NeoForge): immutable text style (here only the colour).
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public record Style(@Nullable TextColor color) {
    public static final Style EMPTY = new Style(null);

    public @Nullable TextColor getColor() { return color; }
    public Style withColor(@Nullable TextColor c) { return new Style(c); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    /** Colours replace the colour, RESET clears it; other formats are not kept here. */
    public Style applyFormat(ChatFormatting f) { return f.isColor() ? withColor(f) : f == ChatFormatting.RESET ? EMPTY : this; }
}
