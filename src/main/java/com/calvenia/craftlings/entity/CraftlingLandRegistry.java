/*
 * Static tables keyed by territorial mob class give each mob its own land block and its entity
 * type. They also give each mob the land blocks of all the other mobs, which it may replace, and
 * the other mob classes it targets. The replaceable-land and target tables are built from ALL_MOBS
 * and LAND_BLOCKS when the class loads. Java runs static initializers in textual order, so those
 * generated fields must stay below the tables they read. ENTITY_TYPES calls get() on its entity
 * holders during class loading, so this class must load only after entity registration has
 * finished. getEntityType uses that table first and otherwise looks the type up by a snake_case
 * form of the class name.
 */
package com.calvenia.craftlings.entity;

import com.calvenia.craftlings.block.CraftlingsBlocks;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;

public class CraftlingLandRegistry {

    /**
     * This list drives both generated maps: each class here receives an entry in REPLACEABLE_LANDS
     * and TARGET_CLASSES. It lists 19 classes, the same set as the keys of LAND_BLOCKS and
     * ENTITY_TYPES.
     */
    public static final List<Class<? extends TerritorialMob>> ALL_MOBS = List.of(
            Archer.class,
            Cavalry.class,
            Centaur.class,
            CrystalGuardian.class,
            Duelist.class,
            Ent.class,
            Goblin.class,
            GrandKnight.class,
            Knight.class,
            Kobold.class,
            StoneGolem.class,
            Swordsman.class,
            Werewolf.class,
            Warlord.class,
            Cyclops.class,
            Samurai.class,
            InfernalJuggernaut.class,
            Alien.class,
            Serpent.class
    );

    /**
     * Map.ofEntries throws during class loading on a duplicate key or a null. Its iteration order
     * is unspecified, and that order carries into the lists in REPLACEABLE_LANDS.
     */
    public static final Map<Class<? extends TerritorialMob>, DeferredBlock<Block>> LAND_BLOCKS = Map.ofEntries(
            Map.entry(Archer.class, CraftlingsBlocks.ARCHER_LAND),
            Map.entry(Cavalry.class, CraftlingsBlocks.CAVALRY_LAND),
            Map.entry(Centaur.class, CraftlingsBlocks.CENTAUR_LAND),
            Map.entry(CrystalGuardian.class, CraftlingsBlocks.CRYSTAL_GUARDIAN_LAND),
            Map.entry(Duelist.class, CraftlingsBlocks.DUELIST_LAND),
            Map.entry(Ent.class, CraftlingsBlocks.ENT_LAND),
            Map.entry(Goblin.class, CraftlingsBlocks.GOBLIN_LAND),
            Map.entry(GrandKnight.class, CraftlingsBlocks.GRAND_KNIGHT_LAND),
            Map.entry(Warlord.class, CraftlingsBlocks.WARLORD_LAND),
            Map.entry(Cyclops.class, CraftlingsBlocks.CYCLOPS_LAND),
            Map.entry(Samurai.class, CraftlingsBlocks.SAMURAI_LAND),
            Map.entry(Knight.class, CraftlingsBlocks.KNIGHT_LAND),
            Map.entry(Kobold.class, CraftlingsBlocks.KOBOLD_LAND),
            Map.entry(StoneGolem.class, CraftlingsBlocks.STONE_GOLEM_LAND),
            Map.entry(Serpent.class, CraftlingsBlocks.SERPENT_LAND),
            Map.entry(Alien.class, CraftlingsBlocks.ALIEN_LAND),
            Map.entry(Swordsman.class, CraftlingsBlocks.SWORDSMAN_LAND),
            Map.entry(InfernalJuggernaut.class, CraftlingsBlocks.INFERNAL_JUGGERNAUT_LAND),
            Map.entry(Werewolf.class, CraftlingsBlocks.WEREWOLF_LAND)
    );

    /**
     * These two fields read ALL_MOBS and LAND_BLOCKS. If they were moved above those fields, the
     * generators would run while those fields are still null and would fail with a
     * NullPointerException.
     */
    public static final Map<Class<? extends TerritorialMob>, List<DeferredBlock<Block>>> REPLACEABLE_LANDS = generateReplaceableLands();
    public static final Map<Class<? extends TerritorialMob>, Set<Class<? extends TerritorialMob>>> TARGET_CLASSES = generateTargetClasses();
    /**
     * Each get() resolves an entity type at class load rather than on each lookup.
     */
    public static final Map<Class<? extends TerritorialMob>, EntityType<? extends TerritorialMob>> ENTITY_TYPES = Map.ofEntries(
            Map.entry(Goblin.class, CraftlingsEntities.GOBLIN.get()),
            Map.entry(Archer.class, CraftlingsEntities.ARCHER.get()),
            Map.entry(Kobold.class, CraftlingsEntities.KOBOLD.get()),
            Map.entry(Swordsman.class, CraftlingsEntities.SWORDSMAN.get()),
            Map.entry(Ent.class, CraftlingsEntities.ENT.get()),
            Map.entry(Knight.class, CraftlingsEntities.KNIGHT.get()),
            Map.entry(Duelist.class, CraftlingsEntities.DUELIST.get()),
            Map.entry(Cavalry.class, CraftlingsEntities.CAVALRY.get()),
            Map.entry(Centaur.class, CraftlingsEntities.CENTAUR.get()),
            Map.entry(Werewolf.class, CraftlingsEntities.WEREWOLF.get()),
            Map.entry(CrystalGuardian.class, CraftlingsEntities.CRYSTAL_GUARDIAN.get()),
            Map.entry(StoneGolem.class, CraftlingsEntities.STONE_GOLEM.get()),
            Map.entry(GrandKnight.class, CraftlingsEntities.GRAND_KNIGHT.get()),
            Map.entry(Serpent.class, CraftlingsEntities.SERPENT.get()),
            Map.entry(Warlord.class, CraftlingsEntities.WARLORD.get()),
            Map.entry(Cyclops.class, CraftlingsEntities.CYCLOPS.get()),
            Map.entry(InfernalJuggernaut.class, CraftlingsEntities.INFERNAL_JUGGERNAUT.get()),
            Map.entry(Alien.class, CraftlingsEntities.ALIEN.get()),
            Map.entry(Samurai.class, CraftlingsEntities.SAMURAI.get())
    );

    /**
     * The registry returns an EntityType<?>, so the unchecked cast at the end accepts whatever
     * type is registered under the derived id. The regex splits only a lowercase letter followed
     * by an uppercase one, so consecutive capitals stay joined: "ABCMob" becomes "abcmob".
     */
    @SuppressWarnings("unchecked")
    private static EntityType<? extends TerritorialMob> inferEntityType(Class<? extends TerritorialMob> mobClass) {
        // Ex: GrandKnight -> grand_knight
        String snake = mobClass.getSimpleName()
                .replaceAll("([a-z])([A-Z])", "$1_$2")
                .toLowerCase();

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("craftlings", snake);

        // An id that is not in the entity registry throws IllegalArgumentException, naming both
        // the id and the class, instead of returning null.
        var ref = BuiltInRegistries.ENTITY_TYPE.get(id)
                .orElseThrow(() -> new IllegalArgumentException(
                        "No EntityType registered for " + id + " (class " + mobClass.getName() + ")"));

        var raw = ref.value(); // EntityType<?>
        return (EntityType<? extends TerritorialMob>) raw;
    }

    /**
     * The table answers for every class in it. Only classes outside ENTITY_TYPES reach the
     * name-based fallback, which throws if nothing is registered under the derived id.
     */
    public static EntityType<? extends TerritorialMob> getEntityType(Class<? extends TerritorialMob> mobClass) {
        EntityType<? extends TerritorialMob> type = ENTITY_TYPES.get(mobClass);
        return (type != null) ? type : inferEntityType(mobClass);
    }

    /**
     * Every mob is mapped to the land blocks of all the other mobs. With the current 19 entries,
     * Archer gets a list of 18 blocks that leaves out ARCHER_LAND.
     */
    private static Map<Class<? extends TerritorialMob>, List<DeferredBlock<Block>>> generateReplaceableLands() {
        Map<Class<? extends TerritorialMob>, List<DeferredBlock<Block>>> replaceable = new HashMap<>();
        for (Class<? extends TerritorialMob> mob : ALL_MOBS) {
            // The filter compares keys by class. A mob listed in ALL_MOBS but absent from
            // LAND_BLOCKS would therefore receive all 19 blocks.
            List<DeferredBlock<Block>> others = LAND_BLOCKS.entrySet().stream()
                    .filter(entry -> !entry.getKey().equals(mob))
                    .map(Map.Entry::getValue)
                    .collect(Collectors.toList());
            replaceable.put(mob, others);
        }
        return replaceable;
    }

    /**
     * Every mob is mapped to the set of all other mob classes in ALL_MOBS, for example 18 classes
     * for Goblin. No mob ever targets its own class.
     */
    private static Map<Class<? extends TerritorialMob>, Set<Class<? extends TerritorialMob>>> generateTargetClasses() {
        Map<Class<? extends TerritorialMob>, Set<Class<? extends TerritorialMob>>> targets = new HashMap<>();
        for (Class<? extends TerritorialMob> mob : ALL_MOBS) {
            Set<Class<? extends TerritorialMob>> others = ALL_MOBS.stream()
                    .filter(other -> !other.equals(mob))
                    .collect(Collectors.toSet());
            targets.put(mob, others);
        }
        return targets;
    }

    /**
     * The class must have an entry in LAND_BLOCKS, because a missing key gives null and then get()
     * fails. The deferred block is resolved on each call.
     */
    public static Block getLandBlock(Class<? extends TerritorialMob> mobClass) {
        return LAND_BLOCKS.get(mobClass).get();
    }

    /**
     * A class without an entry yields an empty list. The deferred blocks are resolved at call
     * time, and Stream.toList returns an unmodifiable list.
     */
    public static List<Block> getReplaceableLands(Class<? extends TerritorialMob> mobClass) {
        return REPLACEABLE_LANDS.getOrDefault(mobClass, List.of()).stream()
                .map(Supplier::get)
                .toList();
    }

    /**
     * The classes are copied into a new set so that the element type can be widened to
     * LivingEntity subclasses. An unknown class yields an empty set.
     */
    public static Set<Class<? extends LivingEntity>> getTargetClasses(Class<? extends TerritorialMob> mobClass) {
        return TARGET_CLASSES.getOrDefault(mobClass, Set.of()).stream()
                .map(clazz -> (Class<? extends LivingEntity>) clazz)
                .collect(Collectors.toSet());
    }
}
