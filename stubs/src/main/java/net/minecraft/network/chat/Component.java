// Stand-in for the host (Minecraft/NeoForge): a text component (literal or translated) with style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();
    /** The plain text of this component and its siblings, translations resolved. */
    String getString();
    List<Component> getSiblings();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
}
