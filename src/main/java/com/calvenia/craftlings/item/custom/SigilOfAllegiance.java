/*
 * Server-tick handler that runs a check every 10 ticks for each player in each loaded level. It
 * asks whether the sigil is in either hand. A holder glows, gets a turning ring of glow particles
 * and, every 40 ticks, a chime. Craftling mobs within 5 blocks of the holder glow and are recorded
 * under the holder's UUID. Once the player no longer holds it, the player's glow, the glow of the
 * recorded mobs and the glow of any mob within 5 blocks are turned off. The static counter and map
 * are shared by all players and levels.
 */
package com.calvenia.craftlings.item.custom;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.item.CraftlingsItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "craftlings")
public class SigilOfAllegiance extends Item {

    /**
     * Builds a new immutable set on each call by resolving registry holders, so it can only run
     * after entities are registered. Set.of throws IllegalArgumentException on duplicate elements.
     */
    private static Set<EntityType<?>> getCraftlingsTypes() {
        return Set.of(
                CraftlingsEntities.GOBLIN.get(),
                CraftlingsEntities.KOBOLD.get(),
                CraftlingsEntities.ARCHER.get(),
                CraftlingsEntities.SWORDSMAN.get(),
                CraftlingsEntities.ENT.get(),
                CraftlingsEntities.KNIGHT.get(),
                CraftlingsEntities.DUELIST.get(),
                CraftlingsEntities.CAVALRY.get(),
                CraftlingsEntities.CENTAUR.get(),
                CraftlingsEntities.WEREWOLF.get(),
                CraftlingsEntities.CRYSTAL_GUARDIAN.get(),
                CraftlingsEntities.STONE_GOLEM.get(),
                CraftlingsEntities.GRAND_KNIGHT.get(),
                CraftlingsEntities.WARLORD.get(),
                CraftlingsEntities.CYCLOPS.get(),
                CraftlingsEntities.INFERNAL_JUGGERNAUT.get(),
                CraftlingsEntities.ALIEN.get(),
                CraftlingsEntities.SERPENT.get(),
                CraftlingsEntities.SAMURAI.get()
        );
    }

    public SigilOfAllegiance(Item.Properties props) {
        super(props);
    }


    /**
     * Counts every post-tick of the server, and its remainder picks which ticks do work.
     */
    private static int tickCounter = 0;
    /** The mobs each holder has made glow, so putting the sigil away clears them wherever they went. */
    private static final Map<UUID, Set<Mob>> highlighted = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        // Work happens at counts 10, 20, 30 and so on. A count of 40 also passes the sound check
        // below, while 50 passes only this one.
        if (tickCounter % 10 != 0) return;

        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                ItemStack main = player.getMainHandItem();
                ItemStack off = player.getOffhandItem();

                boolean holdingSigil = main.is(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get())
                        || off.is(CraftlingsItems.SIGIL_OF_ALLEGIANCE.get());

                if (holdingSigil) {
                    spawnHaloAround(player);

                    // Checking first skips re-sending the same flag on every check while the
                    // player keeps holding the sigil.
                    if (!player.hasGlowingTag()) {
                        player.setGlowingTag(true);
                    }

                    highlightNearbyCraftlings(level, player);

                    if (tickCounter % 40 == 0) {
                        // nextFloat() is in [0, 1), so the pitch falls in [0.85, 1.15). For
                        // example, 0.5 gives 1.0 + 0.15 − 0.15 = 1.0.
                        float pitch = 1.0f + (level.random.nextFloat() * 0.3f - 0.15f);
                        level.playSound(
                                null, // no specific player — broadcast to all nearby
                                player.blockPosition(),
                                SoundEvents.ENCHANTMENT_TABLE_USE,
                                SoundSource.PLAYERS,
                                0.5f,
                                pitch
                        );
                    }
                } else {

                    // Runs on every check for each player without the sigil, whatever set their
                    // glow.
                    if (player.hasGlowingTag()) {
                        player.setGlowingTag(false);
                    }

                    // remove() drops the player's entry and returns its mobs, so mobs that
                    // wandered off still stop glowing.
                    Set<Mob> glowing = highlighted.remove(player.getUUID());
                    if (glowing != null) glowing.forEach(mob -> mob.setGlowingTag(false));

                    // Also clears any glowing mob still within 5 blocks, whether or not it is a
                    // craftling or was recorded.
                    level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(5.0))
                            .forEach(mob -> {
                                if (mob.hasGlowingTag()) {
                                    mob.setGlowingTag(false);
                                }
                            });
                }
            }
        }
    }


    /**
     * Places 12 particles 30° apart on a circle of radius 1, centred 1.2 blocks above the player's
     * feet. Adding tickCount × 0.1 to the angle turns the ring, and because this runs every 10
     * ticks the ring moves about 1 radian between calls. The height bobs within ±0.2. At tickCount
     * 100, point i = 3 sits at angle 10 + π/2.
     */
    private static void spawnHaloAround(ServerPlayer player) {
        ServerLevel level = player.level();

        double centerX = player.getX();
        double centerY = player.getY() + 1.2;
        double centerZ = player.getZ();

        double radius = 1.0;
        int points = 12;

        for (int i = 0; i < points; i++) {
            double angle = (player.tickCount * 0.1) + (i * (2 * Math.PI / points));
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            double y = centerY + Math.sin(player.tickCount * 0.1) * 0.2;

            // Each point sends one particle with a small spread and speed, so the ring stays
            // tight.
            level.sendParticles(
                    ParticleTypes.GLOW,
                    x, y, z,
                    1,
                    0.02, 0.02, 0.02,
                    0.01
            );
        }
    }

    /**
     * Looks at Mob entities inside the player's bounding box grown by 5 blocks on each side.
     * Craftlings are made to glow and are recorded. Any other mob found glowing there is switched
     * off.
     */
    private static void highlightNearbyCraftlings(ServerLevel level, ServerPlayer player) {
        Set<EntityType<?>> craftlings = getCraftlingsTypes();

        level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(5.0))
                .forEach(mob -> {
                    if (craftlings.contains(mob.getType())) {
                        mob.setGlowingTag(true);
                        // computeIfAbsent creates the player's set on the first highlight. Because
                        // it is a HashSet, adding the same mob again on later checks does not
                        // duplicate it.
                        highlighted.computeIfAbsent(player.getUUID(), id -> new HashSet<>()).add(mob);
                    } else if (mob.hasGlowingTag()) {
                        mob.setGlowingTag(false);
                    }
                });
    }

}
