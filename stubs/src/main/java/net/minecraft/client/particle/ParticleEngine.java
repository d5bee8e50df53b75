// Stand-in for the host (Minecraft/NeoForge): particle providers per type and the live client particles.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import org.jetbrains.annotations.Nullable;

public class ParticleEngine {
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
    /** Stand-in: the live particles, oldest first. */
    public final List<Particle> particles = new ArrayList<>();

    /** Hands the provider factory the sprites listed in assets/<ns>/particles/<path>.json. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = idOf(type);
        // Reads the sprite list right away and throws when it is absent, unlike the game, which
        // fills the sprite set when resources reload.
        providers.put(id, registration.create(loadSprites(id)));
    }

    private static ResourceLocation idOf(ParticleType<?> type) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalStateException("Particle type is not registered: " + type);
        return id;
    }

    private static MutableSpriteSet loadSprites(ResourceLocation id) {
        var manager = Minecraft.getInstance().getResourceManager();
        Resource description = manager.getResource(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json"))
                .orElseThrow(() -> new IllegalStateException("Missing texture list for particle " + id));
        MutableSpriteSet set = new MutableSpriteSet();
        try (Reader reader = description.openAsReader()) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation sprite = ResourceLocation.parse(e.getAsString());
                ResourceLocation file = ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/particle/" + sprite.getPath() + ".png");
                set.sprites.add(new TextureAtlasSprite(sprite, manager.getResource(file).isEmpty()));
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Bad texture list for particle " + id, e);
        }
        return set;
    }

    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        return createParticle(Minecraft.getInstance().level, options, x, y, z, xd, yd, zd);
    }

    /** Stand-in: creates the particle in the given client level through its type's provider (none: null). */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        ParticleProvider<ParticleOptions> provider = id == null ? null : (ParticleProvider<ParticleOptions>) providers.get(id);
        if (provider == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle != null) add(particle);
        return particle;
    }

    /**
     * The particle joins the live list at once, whereas the game queues new particles and adds
     * them on its next tick.
     */
    public void add(Particle particle) { particles.add(particle); }

    public void tick() {
        for (Particle p : List.copyOf(particles)) p.tick();
        // No per-type particle cap is kept here, unlike the game.
        particles.removeIf(p -> !p.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        final List<TextureAtlasSprite> sprites = new ArrayList<>();

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Clamps the index and treats a lifetime of 0 as 1, where the game divides by the
            // lifetime unchecked.
            return sprites.get(Math.min(sprites.size() - 1, age * (sprites.size() - 1) / Math.max(1, lifetime)));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
    }
}
