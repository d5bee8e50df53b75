// Stand-in for the host (Minecraft/NeoForge): the client: level, player, screen, options and client services.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** Stand-in: the connection to the integrated server, set by the loader. */
    @Nullable public ClientPacketListener connection;
    /** Stand-in: the GUI-scaled window size screens are laid out in. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** Stand-in: duration of the last frame (there are no real frames). */
    public long frameTimeNs = 50_000_000L;
    private final ResourceManager resourceManager = ResourceManager.classpath();
    private final SoundManager soundManager = new SoundManager();
    private EntityRenderDispatcher entityRenderDispatcher;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    @Nullable
    public ClientPacketListener getConnection() { return connection; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new EntityRenderDispatcher(resourceManager);
        return entityRenderDispatcher;
    }

    public SoundManager getSoundManager() { return soundManager; }

    public long getFrameTimeNs() { return frameTimeNs; }
}
