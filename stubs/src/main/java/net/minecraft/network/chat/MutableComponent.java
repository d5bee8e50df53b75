// Stand-in for the host (Minecraft/NeoForge): the editable component; translations come from assets/<ns>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new ConcurrentHashMap<>();
    private final @Nullable String text, key;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }
    @Override public String toString() { return getString(); }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** en_us.json text for the key (looked up in "minecraft" and each namespace named by a key segment). */
    private String translate() {
        String found = null;
        // "minecraft" and each key segment are tried as namespaces, so item.demo.wand tries
        // minecraft, item, demo and wand, where vanilla resolves keys through its one loaded
        // Language.
        for (String ns : ("minecraft." + key).split("\\."))
            if (found == null && ns.matches("[a-z0-9_-]+")) found = LANG.computeIfAbsent(ns, MutableComponent::load).get(key);
        if (found == null) return key;
        return found;
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> map = new HashMap<>();
        InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        // A namespace without a file caches an empty map, so its keys fall back to the key itself.
        if (in == null) return map;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }
}
