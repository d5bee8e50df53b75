/*
 * Connects the mod's mobs, projectiles and particles to NeoForge startup and game events. The
 * outer class is subscribed only on the physical client. It supplies model layer definitions, the
 * renderer factory for each entity type, and the sprite-backed particle providers. The nested
 * Common class runs on both sides: it gives every mob type its attribute set and forwards server
 * level ticks and player logins to BattlefrontManager. None of the handlers call one another; the
 * event bus invokes each one, and within a handler the order of the lines does not matter because
 * each line registers an independent entry.
 */
package com.calvenia.craftlings.event;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.client.model.AlienModel;
import com.calvenia.craftlings.entity.client.model.ArcherModel;
import com.calvenia.craftlings.entity.client.model.CavalryModel;
import com.calvenia.craftlings.entity.client.model.CentaurModel;
import com.calvenia.craftlings.entity.client.model.CrystalGuardianModel;
import com.calvenia.craftlings.entity.client.model.CyclopsModel;
import com.calvenia.craftlings.entity.client.model.DuelistModel;
import com.calvenia.craftlings.entity.client.model.EntModel;
import com.calvenia.craftlings.entity.client.model.GoblinModel;
import com.calvenia.craftlings.entity.client.model.GrandKnightModel;
import com.calvenia.craftlings.entity.client.model.InfernalJuggernautModel;
import com.calvenia.craftlings.entity.client.model.KnightModel;
import com.calvenia.craftlings.entity.client.model.KoboldModel;
import com.calvenia.craftlings.entity.client.model.SamuraiModel;
import com.calvenia.craftlings.entity.client.model.StoneGolemModel;
import com.calvenia.craftlings.entity.client.model.SwordsmanModel;
import com.calvenia.craftlings.entity.client.model.WarlordModel;
import com.calvenia.craftlings.entity.client.model.WerewolfModel;
import com.calvenia.craftlings.entity.client.renderer.AlienRenderer;
import com.calvenia.craftlings.entity.client.renderer.ArcherRenderer;
import com.calvenia.craftlings.entity.client.renderer.CavalryRenderer;
import com.calvenia.craftlings.entity.client.renderer.CentaurRenderer;
import com.calvenia.craftlings.entity.client.renderer.CrystalGuardianRenderer;
import com.calvenia.craftlings.entity.client.renderer.CyclopsRenderer;
import com.calvenia.craftlings.entity.client.renderer.DuelistRenderer;
import com.calvenia.craftlings.entity.client.renderer.EntRenderer;
import com.calvenia.craftlings.entity.client.renderer.GoblinRenderer;
import com.calvenia.craftlings.entity.client.renderer.GrandKnightRenderer;
import com.calvenia.craftlings.entity.client.renderer.InfernalJuggernautRenderer;
import com.calvenia.craftlings.entity.client.renderer.KnightRenderer;
import com.calvenia.craftlings.entity.client.renderer.KoboldRenderer;
import com.calvenia.craftlings.entity.client.renderer.SamuraiRenderer;
import com.calvenia.craftlings.entity.client.renderer.SerpentRenderer;
import com.calvenia.craftlings.entity.client.renderer.StoneGolemRenderer;
import com.calvenia.craftlings.entity.client.renderer.SwordsmanRenderer;
import com.calvenia.craftlings.entity.client.renderer.WarlordRenderer;
import com.calvenia.craftlings.entity.client.renderer.WerewolfRenderer;
import com.calvenia.craftlings.entity.client.renderer.projectile.ArcherArrowRenderer;
import com.calvenia.craftlings.entity.client.renderer.projectile.CentaurArrowRenderer;
import com.calvenia.craftlings.entity.client.renderer.projectile.LaserProjectileRenderer;
import com.calvenia.craftlings.entity.client.renderer.projectile.SigilProjectileRenderer;
import com.calvenia.craftlings.entity.mob.Alien;
import com.calvenia.craftlings.entity.mob.Archer;
import com.calvenia.craftlings.entity.mob.Cavalry;
import com.calvenia.craftlings.entity.mob.Centaur;
import com.calvenia.craftlings.entity.mob.CrystalGuardian;
import com.calvenia.craftlings.entity.mob.Cyclops;
import com.calvenia.craftlings.entity.mob.Duelist;
import com.calvenia.craftlings.entity.mob.Ent;
import com.calvenia.craftlings.entity.mob.Goblin;
import com.calvenia.craftlings.entity.mob.GrandKnight;
import com.calvenia.craftlings.entity.mob.InfernalJuggernaut;
import com.calvenia.craftlings.entity.mob.Knight;
import com.calvenia.craftlings.entity.mob.Kobold;
import com.calvenia.craftlings.entity.mob.Samurai;
import com.calvenia.craftlings.entity.mob.Serpent;
import com.calvenia.craftlings.entity.mob.StoneGolem;
import com.calvenia.craftlings.entity.mob.Swordsman;
import com.calvenia.craftlings.entity.mob.Warlord;
import com.calvenia.craftlings.entity.mob.Werewolf;
import com.calvenia.craftlings.particle.CraftlingsParticles;
import com.calvenia.craftlings.particle.Frozen;
import com.calvenia.craftlings.particle.SnowFlake;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Handlers here are registered only on the physical client (layers, renderers, particles); the
 * nested Common class holds those that both sides need (attributes, level ticks, logins).
 */
@EventBusSubscriber(modid = "craftlings", value = Dist.CLIENT)
public class CraftlingsBusEvents {

    /**
     * Each line pairs a model's layer location with its createBodyLayer factory, passed as a
     * method reference so the mesh is built when the game collects layer definitions rather than
     * here. Minecraft refuses to bake a layer location that was never registered, so a new model
     * needs its own line here. Serpent has a renderer below but no layer line here.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GoblinModel.LAYER_LOCATION, GoblinModel::createBodyLayer);
        event.registerLayerDefinition(KoboldModel.LAYER_LOCATION, KoboldModel::createBodyLayer);
        event.registerLayerDefinition(SwordsmanModel.LAYER_LOCATION, SwordsmanModel::createBodyLayer);
        event.registerLayerDefinition(ArcherModel.LAYER_LOCATION, ArcherModel::createBodyLayer);
        event.registerLayerDefinition(CentaurModel.LAYER_LOCATION, CentaurModel::createBodyLayer);
        event.registerLayerDefinition(EntModel.LAYER_LOCATION, EntModel::createBodyLayer);
        event.registerLayerDefinition(WerewolfModel.LAYER_LOCATION, WerewolfModel::createBodyLayer);
        event.registerLayerDefinition(CrystalGuardianModel.LAYER_LOCATION, CrystalGuardianModel::createBodyLayer);
        event.registerLayerDefinition(KnightModel.LAYER_LOCATION, KnightModel::createBodyLayer);
        event.registerLayerDefinition(StoneGolemModel.LAYER_LOCATION, StoneGolemModel::createBodyLayer);
        event.registerLayerDefinition(CavalryModel.LAYER_LOCATION, CavalryModel::createBodyLayer);
        event.registerLayerDefinition(DuelistModel.LAYER_LOCATION, DuelistModel::createBodyLayer);
        event.registerLayerDefinition(GrandKnightModel.LAYER_LOCATION, GrandKnightModel::createBodyLayer);
        event.registerLayerDefinition(WarlordModel.LAYER_LOCATION, WarlordModel::createBodyLayer);
        event.registerLayerDefinition(AlienModel.LAYER_LOCATION, AlienModel::createBodyLayer);
        event.registerLayerDefinition(CyclopsModel.LAYER_LOCATION, CyclopsModel::createBodyLayer);
        event.registerLayerDefinition(InfernalJuggernautModel.LAYER_LOCATION, InfernalJuggernautModel::createBodyLayer);
        event.registerLayerDefinition(SamuraiModel.LAYER_LOCATION, SamuraiModel::createBodyLayer);

    }

    /**
     * EntityRenderers.register only stores a factory per entity type; the renderers themselves are
     * constructed later when the render dispatcher reloads. The .get() calls rely on the entity
     * types already being registered, which is the case by client setup.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        EntityRenderers.register(CraftlingsEntities.GOBLIN.get(), GoblinRenderer::new);
        EntityRenderers.register(CraftlingsEntities.KOBOLD.get(), KoboldRenderer::new);
        EntityRenderers.register(CraftlingsEntities.ARCHER.get(), ArcherRenderer::new);
        EntityRenderers.register(CraftlingsEntities.SWORDSMAN.get(), SwordsmanRenderer::new);
        EntityRenderers.register(CraftlingsEntities.INFERNAL_JUGGERNAUT.get(), InfernalJuggernautRenderer::new);
        EntityRenderers.register(CraftlingsEntities.ENT.get(), EntRenderer::new);
        EntityRenderers.register(CraftlingsEntities.CAVALRY.get(), CavalryRenderer::new);
        EntityRenderers.register(CraftlingsEntities.WEREWOLF.get(), WerewolfRenderer::new);
        EntityRenderers.register(CraftlingsEntities.CENTAUR.get(), CentaurRenderer::new);
        EntityRenderers.register(CraftlingsEntities.CRYSTAL_GUARDIAN.get(), CrystalGuardianRenderer::new);
        EntityRenderers.register(CraftlingsEntities.STONE_GOLEM.get(), StoneGolemRenderer::new);
        EntityRenderers.register(CraftlingsEntities.KNIGHT.get(), KnightRenderer::new);
        EntityRenderers.register(CraftlingsEntities.GRAND_KNIGHT.get(), GrandKnightRenderer::new);
        EntityRenderers.register(CraftlingsEntities.WARLORD.get(), WarlordRenderer::new);
        EntityRenderers.register(CraftlingsEntities.CYCLOPS.get(), CyclopsRenderer::new);
        EntityRenderers.register(CraftlingsEntities.DUELIST.get(), DuelistRenderer::new);
        EntityRenderers.register(CraftlingsEntities.SAMURAI.get(), SamuraiRenderer::new);
        EntityRenderers.register(CraftlingsEntities.SERPENT.get(), SerpentRenderer::new);
        EntityRenderers.register(CraftlingsEntities.ALIEN.get(), AlienRenderer::new);

        // Projectile types get their own renderers, kept apart from the mob renderers above.
        EntityRenderers.register(CraftlingsEntities.ARCHER_ARROW.get(), ArcherArrowRenderer::new);
        EntityRenderers.register(CraftlingsEntities.CENTAUR_ARROW.get(), CentaurArrowRenderer::new);
        EntityRenderers.register(CraftlingsEntities.LASER_BEAM.get(), LaserProjectileRenderer::new);

        // The team potion projectile is drawn with the sigil renderer, while its companion
        // particle entity gets NoopRenderer, which draws nothing but still gives the dispatcher a
        // renderer to return for that type.
        EntityRenderers.register(CraftlingsEntities.TEAM_POTION_PROJECTILE.get(), SigilProjectileRenderer::new);
        EntityRenderers.register(CraftlingsEntities.TEAM_POTION_PARTICLE.get(), NoopRenderer::new);

        // Both freeze potion types draw nothing themselves, so anything visible for them has to
        // come from other code such as particles.
        EntityRenderers.register(CraftlingsEntities.FREEZE_POTION_PROJECTILE.get(), NoopRenderer::new);
        EntityRenderers.register(CraftlingsEntities.FREEZE_POTION_PARTICLE.get(), NoopRenderer::new);
    }

    /**
     * registerSpriteSet binds each particle type to a provider constructor that receives the
     * sprite set loaded with the resource pack, so SnowFlake and Frozen never load textures
     * themselves.
     */
    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(CraftlingsParticles.SNOWFLAKE.get(), SnowFlake.Provider::new);
        event.registerSpriteSet(CraftlingsParticles.FROZEN.get(), Frozen.Provider::new);
    }

    /**
     * Registered on both the client and the dedicated server.
     */
    @EventBusSubscriber(modid = "craftlings")
    public static class Common {

        /**
         * Each mob type gets the built result of its own createAttributes builder. A living entity
         * type with no entry here has no default attributes and cannot be created. Only mob types
         * appear; the projectile and potion entity types registered for rendering have no entry.
         */
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            event.put(CraftlingsEntities.GOBLIN.get(), Goblin.createAttributes().build());
            event.put(CraftlingsEntities.KOBOLD.get(), Kobold.createAttributes().build());
            event.put(CraftlingsEntities.ARCHER.get(), Archer.createAttributes().build());
            event.put(CraftlingsEntities.SWORDSMAN.get(), Swordsman.createAttributes().build());
            event.put(CraftlingsEntities.ENT.get(), Ent.createAttributes().build());
            event.put(CraftlingsEntities.CRYSTAL_GUARDIAN.get(), CrystalGuardian.createAttributes().build());
            event.put(CraftlingsEntities.CAVALRY.get(), Cavalry.createAttributes().build());
            event.put(CraftlingsEntities.STONE_GOLEM.get(), StoneGolem.createAttributes().build());
            event.put(CraftlingsEntities.CENTAUR.get(), Centaur.createAttributes().build());
            event.put(CraftlingsEntities.KNIGHT.get(), Knight.createAttributes().build());
            event.put(CraftlingsEntities.WEREWOLF.get(), Werewolf.createAttributes().build());
            event.put(CraftlingsEntities.GRAND_KNIGHT.get(), GrandKnight.createAttributes().build());
            event.put(CraftlingsEntities.WARLORD.get(), Warlord.createAttributes().build());
            event.put(CraftlingsEntities.CYCLOPS.get(), Cyclops.createAttributes().build());
            event.put(CraftlingsEntities.ALIEN.get(), Alien.createAttributes().build());
            event.put(CraftlingsEntities.SERPENT.get(), Serpent.createAttributes().build());
            event.put(CraftlingsEntities.DUELIST.get(), Duelist.createAttributes().build());
            event.put(CraftlingsEntities.INFERNAL_JUGGERNAUT.get(), InfernalJuggernaut.createAttributes().build());
            event.put(CraftlingsEntities.SAMURAI.get(), Samurai.createAttributes().build());
        }

        /**
         * Runs in the Post phase, after a level has finished its tick. hasTime reports whether the
         * server still has time left in the current tick, so when the server is running behind,
         * the battlefront update is skipped for that tick instead of lengthening it.
         */
        @SubscribeEvent
        public static void onLevelTick(LevelTickEvent.Post event) {
            if (!event.hasTime()) return;
            // On a client the event also fires for the client level; the pattern match keeps
            // BattlefrontManager to server levels only and hands it the typed level.
            if (event.getLevel() instanceof ServerLevel level) {
                BattlefrontManager.tick(level);
            }
        }

        /**
         * Records the player's login moment as the game time of the level they logged into, so
         * later battlefront logic can measure elapsed ticks since joining.
         */
        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // The ServerPlayer check supplies the typed player that registerJoinTime needs and
            // skips any other entity kind.
            if (event.getEntity() instanceof ServerPlayer player) {
                BattlefrontManager.registerJoinTime(player, player.level().getGameTime());
            }
        }
    }
}
