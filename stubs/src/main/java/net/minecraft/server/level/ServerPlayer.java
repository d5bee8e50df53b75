// Stand-in for the host (Minecraft/NeoForge): the player on the server; records the action-bar messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Stand-in record: action-bar messages, in order. */
    public final List<Component> actionBar = new ArrayList<>();

    /** Stand-in constructor (the host takes a GameProfile and client information). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }
    @Override public void displayClientMessage(Component message, boolean actionBar) { if (actionBar) this.actionBar.add(message); }
}
