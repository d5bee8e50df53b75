// Stand-in for the host (Minecraft/NeoForge): a named team of scoreboard entries (player names / entity UUIDs).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;
    private boolean allowFriendlyFire = true, seeFriendlyInvisibles = true;

    /**
     * The scoreboard is ignored here, while Minecraft's team reports each setter change to it.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

    public String getName() { return name; }
    public Collection<String> getPlayers() { return players; }
    public ChatFormatting getColor() { return color; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public void setAllowFriendlyFire(boolean v) { allowFriendlyFire = v; }
    public void setSeeFriendlyInvisibles(boolean v) { seeFriendlyInvisibles = v; }
}
