/*
 * Declares the mod's entity types and queues them in one deferred register so the game builds them
 * when its entity registry is filled. Each public supplier field adds one entry when the class
 * initializes. That entry is a lambda that builds an EntityType from a constructor reference, a
 * spawn category, a bounding box in blocks and a registry key under the craftlings namespace. Mobs
 * use MobCategory.CREATURE with their own box sizes; the arrows, laser, potion projectiles and
 * their particle entities use MobCategory.MISC, a 0.2 or 0.3 block box and a client tracking range
 * of 8. Nothing is built until register hands the register to an event bus, and the suppliers only
 * yield their types after that registration has run.
 */
package com.calvenia.craftlings.entity;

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
import com.calvenia.craftlings.entity.projectile.ArcherArrow;
import com.calvenia.craftlings.entity.projectile.CentaurArrow;
import com.calvenia.craftlings.entity.projectile.FreezePotionProjectile;
import com.calvenia.craftlings.entity.projectile.LaserProjectile;
import com.calvenia.craftlings.entity.projectile.TeamPotionProjectile;
import com.calvenia.craftlings.entity.projectile.particle.FreezeParticleEntity;
import com.calvenia.craftlings.entity.projectile.particle.TeamPotionParticleEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state. Calling the static register method loads the class and runs every field
 * initializer first, so all entries below are already queued when the register is attached to the
 * bus.
 */
public class CraftlingsEntities {

    /**
     * Declared before the other fields because static fields initialize in textual order and every
     * initializer below calls register on it. It is bound to the vanilla entity type registry with
     * the namespace craftlings, so an entry registered as "goblin" gets the id craftlings:goblin.
     * Each builder also makes a ResourceKey by hand from the same namespace and path. The two
     * strings are typed separately in every entry and must stay equal, so that the key given to
     * the built type names the id the entry is registered under.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "craftlings");

    // --- Mobs ---
    public static final Supplier<EntityType<Goblin>> GOBLIN = ENTITY_TYPES.register(
            "goblin",
            () -> EntityType.Builder.of(Goblin::new, MobCategory.CREATURE)
                    .sized(0.26f, 0.56f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "goblin")))
    );

    /**
     * sized takes width then height in blocks, and the width covers both horizontal axes. This box
     * is therefore 0.2 by 0.2 across and 0.5 tall, a footprint of 0.04 square blocks against the
     * goblin's 0.26 × 0.26 = 0.0676, about three fifths of it.
     */
    public static final Supplier<EntityType<Kobold>> KOBOLD = ENTITY_TYPES.register(
            "kobold",
            () -> EntityType.Builder.of(Kobold::new, MobCategory.CREATURE)
                    .sized(0.2f, 0.5f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "kobold")))
    );

    /**
     * The Archer::new constructor reference fixes the builder's type, which is why the field can
     * be typed EntityType<Archer>. The lambda runs only when the registry event fires, not when
     * this field is assigned.
     */
    public static final Supplier<EntityType<Archer>> ARCHER = ENTITY_TYPES.register(
            "archer",
            () -> EntityType.Builder.of(Archer::new, MobCategory.CREATURE)
                    .sized(0.34f, 0.64f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "archer")))
    );

    /**
     * The box is centred on the entity's position horizontally and rises from its feet. A width of
     * 0.37 therefore reaches 0.185 blocks to each side, and the 0.67 height is measured upward
     * from the feet.
     */
    public static final Supplier<EntityType<Swordsman>> SWORDSMAN = ENTITY_TYPES.register(
            "swordsman",
            () -> EntityType.Builder.of(Swordsman::new, MobCategory.CREATURE)
                    .sized(0.37f, 0.67f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "swordsman")))
    );

    /**
     * At 0.79 tall this box still fits under a ceiling one block above the floor. Every mob up to
     * the werewolf stays below a full block in height.
     */
    public static final Supplier<EntityType<Ent>> ENT = ENTITY_TYPES.register(
            "ent",
            () -> EntityType.Builder.of(Ent::new, MobCategory.CREATURE)
                    .sized(0.4f, 0.79f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "ent")))
    );

    /**
     * MobCategory.CREATURE puts every mob here in the same category the game uses to group spawn
     * caps. Changing one entry's category moves that mob into a different cap without touching the
     * others.
     */
    public static final Supplier<EntityType<Knight>> KNIGHT = ENTITY_TYPES.register(
            "knight",
            () -> EntityType.Builder.of(Knight::new, MobCategory.CREATURE)
                    .sized(0.41f, 0.72f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "knight")))
    );

    /**
     * Every mob entry repeats the same chain, and only four things differ: the register name, the
     * constructor, the two sizes and the path in the ResourceLocation. Adding a mob means copying
     * one block and changing all of them together.
     */
    public static final Supplier<EntityType<Duelist>> DUELIST = ENTITY_TYPES.register(
            "duelist",
            () -> EntityType.Builder.of(Duelist::new, MobCategory.CREATURE)
                    .sized(0.38f, 0.70f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "duelist")))
    );

    /**
     * No eye height is set after sized, so the eye sits at the default 85 percent of the height.
     * Here that is 0.76 × 0.85 = 0.646 blocks above the feet.
     */
    public static final Supplier<EntityType<Cavalry>> CAVALRY = ENTITY_TYPES.register(
            "cavalry",
            () -> EntityType.Builder.of(Cavalry::new, MobCategory.CREATURE)
                    .sized(0.42f, 0.76f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "cavalry")))
    );

    /**
     * At 0.45 by 0.80 this is the largest box below one block tall; its half width is 0.225.
     */
    public static final Supplier<EntityType<Centaur>> CENTAUR = ENTITY_TYPES.register(
            "centaur",
            () -> EntityType.Builder.of(Centaur::new, MobCategory.CREATURE)
                    .sized(0.45f, 0.80f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "centaur")))
    );

    /**
     * The first mob whose box reaches a full block in height. With the default eye ratio its eye
     * sits at 0.85 blocks.
     */
    public static final Supplier<EntityType<Werewolf>> WEREWOLF = ENTITY_TYPES.register(
            "werewolf",
            () -> EntityType.Builder.of(Werewolf::new, MobCategory.CREATURE)
                    .sized(0.53f, 1.0f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "werewolf")))
    );

    /**
     * Shares the exact 0.57 by 1.13 box with the three entries after it. Each builder carries its
     * own literals, so editing one of these sizes leaves the other three unchanged.
     */
    public static final Supplier<EntityType<CrystalGuardian>> CRYSTAL_GUARDIAN = ENTITY_TYPES.register(
            "crystal_guardian",
            () -> EntityType.Builder.of(CrystalGuardian::new, MobCategory.CREATURE)
                    .sized(0.57f, 1.13f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "crystal_guardian")))
    );

    /**
     * Same 0.57 by 1.13 box as the crystal guardian; eye height by default is 1.13 × 0.85 ≈ 0.96
     * blocks.
     */
    public static final Supplier<EntityType<StoneGolem>> STONE_GOLEM = ENTITY_TYPES.register(
            "stone_golem",
            () -> EntityType.Builder.of(StoneGolem::new, MobCategory.CREATURE)
                    .sized(0.57f, 1.13f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "stone_golem")))
    );

    /**
     * Another 0.57 by 1.13 box. Only the name, path and constructor set it apart from the entries
     * on either side.
     */
    public static final Supplier<EntityType<GrandKnight>> GRAND_KNIGHT = ENTITY_TYPES.register(
            "grand_knight",
            () -> EntityType.Builder.of(GrandKnight::new, MobCategory.CREATURE)
                    .sized(0.57f, 1.13f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "grand_knight")))
    );

    /**
     * Last of the four 0.57 by 1.13 mobs. Its half width of 0.285 means it needs a gap at least
     * 0.57 blocks wide to pass.
     */
    public static final Supplier<EntityType<Warlord>> WARLORD = ENTITY_TYPES.register(
            "warlord",
            () -> EntityType.Builder.of(Warlord::new, MobCategory.CREATURE)
                    .sized(0.57f, 1.13f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "warlord")))
    );

    /**
     * Same width as the four entries above but 0.02 blocks taller, at 1.15.
     */
    public static final Supplier<EntityType<Cyclops>> CYCLOPS = ENTITY_TYPES.register(
            "cyclops",
            () -> EntityType.Builder.of(Cyclops::new, MobCategory.CREATURE)
                    .sized(0.57f, 1.15f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "cyclops")))
    );

    /**
     * Uses the 0.58 by 1.23 box that the alien and serpent entries below repeat.
     */
    public static final Supplier<EntityType<Samurai>> SAMURAI = ENTITY_TYPES.register(
            "samurai",
            () -> EntityType.Builder.of(Samurai::new, MobCategory.CREATURE)
                    .sized(0.58f, 1.23f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "samurai")))
    );

    /**
     * Both the widest and the tallest box in this file. At 0.64 by 1.30 it spans 0.32 blocks each
     * side, and its default eye height is 1.30 × 0.85 = 1.105 blocks.
     */
    public static final Supplier<EntityType<InfernalJuggernaut>> INFERNAL_JUGGERNAUT = ENTITY_TYPES.register(
            "infernal_juggernaut",
            () -> EntityType.Builder.of(InfernalJuggernaut::new, MobCategory.CREATURE)
                    .sized(0.64f, 1.30f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "infernal_juggernaut")))
    );

    /**
     * Same 0.58 by 1.23 box as the samurai. Its eye defaults to about 1.05 blocks.
     */
    public static final Supplier<EntityType<Alien>> ALIEN = ENTITY_TYPES.register(
            "alien",
            () -> EntityType.Builder.of(Alien::new, MobCategory.CREATURE)
                    .sized(0.58f, 1.23f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "alien")))
    );

    /**
     * The final mob entry, again 0.58 by 1.23. The projectile and particle entries that follow
     * switch to MobCategory.MISC with small boxes and a tracking range.
     */
    public static final Supplier<EntityType<Serpent>> SERPENT = ENTITY_TYPES.register(
            "serpent",
            () -> EntityType.Builder.of(Serpent::new, MobCategory.CREATURE)
                    .sized(0.58f, 1.23f)
                    .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                            ResourceLocation.fromNamespaceAndPath("craftlings", "serpent")))
    );

    // --- Archer Arrow Projectile ---
    public static final Supplier<EntityType<ArcherArrow>> ARCHER_ARROW =
            ENTITY_TYPES.register(
                    "archer_arrow",
                    () -> EntityType.Builder.<ArcherArrow>of(
                                    ArcherArrow::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings", "archer_arrow")))
            );

    // --- Centaur Arrow Projectile ---
    public static final Supplier<EntityType<CentaurArrow>> CENTAUR_ARROW =
            ENTITY_TYPES.register(
                    "centaur_arrow",
                    () -> EntityType.Builder.<CentaurArrow>of(
                                    CentaurArrow::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings", "centaur_arrow")))
            );

    // --- Laser Projectile ---
    public static final Supplier<EntityType<LaserProjectile>> LASER_BEAM =
            ENTITY_TYPES.register(
                    "laser_beam",
                    () -> EntityType.Builder.<LaserProjectile>of(
                                    LaserProjectile::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings", "laser_beam")))
            );

    // --- Team Potion Projectile ---
    public static final Supplier<EntityType<TeamPotionProjectile>> TEAM_POTION_PROJECTILE =
            ENTITY_TYPES.register(
                    "team_potion_projectile",
                    () -> EntityType.Builder.<TeamPotionProjectile>of(
                                    TeamPotionProjectile::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings",
                                            "team_potion_projectile")))
            );

// --- Freeze Potion Projectile ---
    public static final Supplier<EntityType<FreezePotionProjectile>> FREEZE_POTION_PROJECTILE =
            ENTITY_TYPES.register(
                    "sigil_projectile",
                    () -> EntityType.Builder.<FreezePotionProjectile>of(
                                    FreezePotionProjectile::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings",
                                            "sigil_projectile")))
            );

// --- Team Potion Particle ---
    public static final Supplier<EntityType<TeamPotionParticleEntity>> TEAM_POTION_PARTICLE =
            ENTITY_TYPES.register(
                    "team_potion_particle",
                    () -> EntityType.Builder.<TeamPotionParticleEntity>of(
                                    TeamPotionParticleEntity::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings",
                                            "team_potion_particle")))
            );

    // --- Freeze Potion Particle ---
    public static final Supplier<EntityType<FreezeParticleEntity>> FREEZE_POTION_PARTICLE =
            ENTITY_TYPES.register(
                    "freeze_potion_particle",
                    () -> EntityType.Builder.<FreezeParticleEntity>of(
                                    FreezeParticleEntity::new, MobCategory.MISC)
                            .sized(0.3f, 0.3f)
                            .clientTrackingRange(8)
                            .build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                                    ResourceLocation.fromNamespaceAndPath("craftlings",
                                            "freeze_potion_particle")))
            );

    /**
     * Must be called with the mod's event bus before that bus delivers registry events. Until the
     * registration runs, every supplier above is unbound and its get fails. The builder lambdas do
     * not run here; they run later when the bus fires entity type registration, and only then do
     * the suppliers resolve to built types.
     */
    public static void register(IEventBus bus) {
        // Attaches the register to the bus as a listener. DeferredRegister refuses to be attached
        // to more than one bus, so this should run once.
        ENTITY_TYPES.register(bus);
    }
}
