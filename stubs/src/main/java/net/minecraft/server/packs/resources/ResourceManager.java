// Stand-in for the host (Minecraft/NeoForge): looks up client resources under assets/<ns>/<path>.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation id);

    /** Stand-in: the resource manager over classpath assets/ (mod resources and host art placeholders). */
    static ResourceManager classpath() {
        ClassLoader loader = ResourceManager.class.getClassLoader();
        return id -> Optional.ofNullable(loader.getResource("assets/" + id.getNamespace() + "/" + id.getPath()))
                .map(url -> new Resource(url));
    }
}
