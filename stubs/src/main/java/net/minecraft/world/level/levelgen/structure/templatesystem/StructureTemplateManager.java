// Stand-in for the host (Minecraft/NeoForge): loads templates from data/<ns>/structure/<path>.nbt on the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> structureRepository = new HashMap<>();

    /** The loaded template, or a new empty one kept under this id (as the host does). */
    public StructureTemplate getOrCreate(ResourceLocation id) {
        Optional<StructureTemplate> found = get(id);
        if (found.isPresent()) return found.get();
        StructureTemplate template = new StructureTemplate();
        structureRepository.put(id, Optional.of(template));
        return template;
    }

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return structureRepository.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        // Looks only on the classpath, while Minecraft also searches data packs and generated
        // structures.
        String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.load(BinaryTagIO.reader().read(in, BinaryTagIO.Compression.GZIP));
            return Optional.of(template);
        } catch (IOException e) {
            // A read failure throws here, while Minecraft logs it and returns an empty result.
            throw new UncheckedIOException("Couldn't load structure " + id, e);
        }
    }
}
