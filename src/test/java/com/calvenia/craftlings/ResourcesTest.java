/*
 * Checks that the mod ships every resource it refers to. One test requires a language entry for
 * each registered item, block, entity type and effect. The other collects texture locations from
 * static fields of the mod's classes, plus the files named by blockstates, item definitions,
 * models, particle definitions and sounds.json. It looks each one up on the test class loader.
 * Absent paths build up in one sorted set, so a single assertion at the end lists them all.
 */
package com.calvenia.craftlings;

import static com.calvenia.craftlings.LoadTest.ids;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** The mod ships every resource it names. */
class ResourcesTest {
    private static final ClassLoader LOADER = ResourcesTest.class.getClassLoader();
    /**
     * This set belongs to one test instance, so each test starts empty, and it is sorted so a
     * failure lists the paths in order.
     */
    private final Set<String> missing = new TreeSet<>();

    private boolean check(String path) {
        // Returns true when the resource exists; the first time a path is absent, it is added to
        // missing and false comes back.
        return LOADER.getResource(path) != null || !missing.add(path);
    }

    private boolean check(String dir, String ref, String suffix) {
        ResourceLocation id = ResourceLocation.parse(ref);
        // Maps a namespaced reference into the asset tree: ("textures/", "craftlings:item/x",
        // ".png") gives assets/craftlings/textures/item/x.png.
        return check("assets/" + id.getNamespace() + "/" + dir + id.getPath() + suffix);
    }

    private JsonObject json(String path) throws Exception {
        // A missing file yields an empty object, so callers find no textures, parent or entries
        // and go on checking the rest.
        if (!check(path)) return new JsonObject();
        try (var in = new InputStreamReader(LOADER.getResourceAsStream(path))) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A model, its textures (not #references) and parents. */
    private void model(String ref) throws Exception {
        ResourceLocation id = ResourceLocation.parse(ref);
        JsonObject model = json("assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json");
        for (JsonElement t : model.has("textures") ? model.getAsJsonObject("textures").asMap().values() : List.<JsonElement>of()) {
            // A value starting with # names another texture key in the model chain, not a file.
            if (!t.getAsString().startsWith("#")) check("textures/", t.getAsString(), ".png");
        }
        // Follows the parent chain recursively, checking each ancestor's textures the same way,
        // whatever its namespace.
        if (model.has("parent")) model(model.get("parent").getAsString());
    }

    @Test
    void everyItemBlockEntityTypeAndEffectHasItsLanguageEntry() {
        TestWorld.start();
        List<String> keys = new ArrayList<>();
        ids(ITEM).forEach(id -> keys.add(ITEM.getValue(Craftlings.id(id)).getDescriptionId()));
        ids(BLOCK).forEach(id -> keys.add("block.craftlings." + id));
        ids(ENTITY_TYPE).forEach(id -> keys.add("entity.craftlings." + id));
        ids(MOB_EFFECT).forEach(id -> keys.add("effect.craftlings." + id));
        // An untranslated key comes back from getString unchanged, so the filter keeps exactly the
        // keys that lack a language entry; distinct drops a block item's key, which repeats its
        // block's.
        assertEquals(List.of(), keys.stream().distinct().filter(k -> Component.translatable(k).getString().equals(k)).toList());
    }

    /** Texture constants in the mod's classes (renderers, book screen), effect icon, models, particles, sounds. */
    @Test
    void everyFileTheModNamesExists() throws Exception {
        TestWorld.start();
        // This is the directory holding the mod's compiled classes, walked below to reach every
        // class of the mod.
        Path root = Path.of(Craftlings.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Set<String> textures = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/calvenia/craftlings"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // The class is loaded without being initialized; reading a static field below then
                // runs its initializer.
                for (Field field : Class.forName(name, false, LOADER).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceLocation.class) {
                        field.setAccessible(true);
                        textures.add(field.get(null).toString());
                    }
                }
            }
        }
        // Keeps only full texture paths and drops other static locations, such as registry ids.
        textures.removeIf(t -> !t.contains(":textures/"));
        // The floor on the count means a scan that found no classes cannot pass unnoticed.
        assertTrue(textures.size() >= 27, textures.toString()); // 19 mobs, arrow, laser, empty, 5 book textures
        textures.forEach(t -> check("", t, ""));
        ids(MOB_EFFECT).forEach(id -> check("textures/mob_effect/", "craftlings:" + id, ".png"));
        for (String id : ids(BLOCK)) {
            for (JsonElement variant : json("assets/craftlings/blockstates/" + id + ".json").getAsJsonObject("variants").asMap().values()) {
                model(variant.getAsJsonObject().get("model").getAsString());
            }
        }
        for (String id : ids(ITEM)) {
            JsonObject definition = json("assets/craftlings/items/" + id + ".json");
            // An empty definition means the file was absent and is already recorded; otherwise the
            // model reference sits at model.model.
            if (!definition.isEmpty()) model(definition.getAsJsonObject("model").get("model").getAsString());
        }
        for (String id : ids(PARTICLE_TYPE)) {
            json("assets/craftlings/particles/" + id + ".json").getAsJsonArray("textures")
                    .forEach(t -> check("textures/particle/", t.getAsString(), ".png"));
        }
        JsonObject sounds = json("assets/craftlings/sounds.json");
        for (String id : ids(SOUND_EVENT)) {
            for (JsonElement s : sounds.getAsJsonObject(id).getAsJsonArray("sounds")) {
                // A sound entry is either a plain name or an object carrying the name under name.
                check("sounds/", s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString(), ".ogg");
            }
        }
        assertEquals(Set.of(), missing);
    }
}
