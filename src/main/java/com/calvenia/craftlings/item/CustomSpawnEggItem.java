/*
 * Spawn egg item that, when used on a block, spawns one mob per item in the held stack and then
 * tries to make exactly one of the new TerritorialMob instances a leader. Each instance adds
 * itself to MOD_EGGS when constructed. At common setup the handler walks that list to install the
 * dispenser behavior and fill TYPE_MAP, so eggs must exist before setup, and deferredOnlyById
 * works only after it. The dispenser behavior spawns a single mob and runs the same leader
 * assignment with no player, so it never forces a leader.
 */
package com.calvenia.craftlings.item;

import com.calvenia.craftlings.entity.TerritorialMob;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * Creates the CustomSpawnEggItem class to allow for custom spawn egg functionality.
 */
public class CustomSpawnEggItem extends SpawnEggItem {
    /**
     * Filled by each constructor call and read at common setup; it is never cleared. An egg
     * constructed after setup gets neither a dispenser behavior nor a TYPE_MAP entry.
     */
    private static final List<CustomSpawnEggItem> MOD_EGGS = new ArrayList<>();
    /**
     * Keys are compared by reference, which works because each registered entity type is a single
     * instance. A later egg for the same type replaces the earlier entry.
     */
    private static final Map<EntityType<? extends Mob>, CustomSpawnEggItem> TYPE_MAP = new IdentityHashMap<>();
    /**
     * Kept so the type can be resolved again in getDefaultType and at setup.
     */
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public CustomSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, Properties props) {
        // The supplier is resolved immediately for the superclass, so the entity type must already
        // be registered when this constructor runs.
        super(type.get(), props);
        this.typeSupplier = type;
        MOD_EGGS.add(this);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // All spawning happens on the server; on the client this returns FAIL without touching the
        // stack.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.FAIL;
        } else {
            Player player = context.getPlayer();
            ItemStack itemStack = context.getItemInHand();
            Direction direction = context.getClickedFace();
            // Mobs are placed relative to the block next to the clicked face, so clicking the top
            // of a block spawns them on top of it.
            BlockPos basePos = context.getClickedPos().relative(direction);

            // Without a player, nothing is spawned and FAIL is returned.
            if (itemStack.getCount() > 0 && player != null) {
                EntityType<?> entityType = this.getDefaultType();
                // The whole stack is spent in one click. A stack of 16 eggs attempts 16 spawns and
                // then shrinks by 16, even if some spawn calls return null.
                int countToSpawn = itemStack.getCount();

                List<TerritorialMob> batch = new ArrayList<>(countToSpawn);

                for (int i = 0; i < countToSpawn; i++) {
                    // Each mob gets its own random X and Z shift from basePos, truncated to whole
                    // blocks; Y is left unchanged.
                    double offsetX = -1 + serverLevel.random.nextDouble() * 3; // -1 to +2
                    double offsetZ = -1 + serverLevel.random.nextDouble() * 3;
                    BlockPos spawnPos = basePos.offset((int) offsetX, 0, (int) offsetZ);

                    // The stack is passed so spawn can apply its data to the entity, and the two
                    // false flags leave the Y position unadjusted. The Mob cast relies on the
                    // constructor's type bound restricting eggs to Mob types.
                    Mob entity = (Mob) entityType.spawn(serverLevel, itemStack, player, spawnPos, EntitySpawnReason.SPAWN_ITEM_USE, false, false);
                    if (entity != null) {
                        // Marked persistent so the spawned mobs are not removed by natural
                        // despawning.
                        entity.setPersistenceRequired();
                        serverLevel.sendParticles(ParticleTypes.WHITE_SMOKE, entity.getX(), entity.getY() + 0.5, entity.getZ(), 5, 0.3, 0.5, 0.3, 0.02);

                        // Only TerritorialMob instances take part in leader selection; other Mob
                        // types are spawned but left out of the batch.
                        if (entity instanceof TerritorialMob tm) {
                            batch.add(tm);
                        }
                    }
                }

                // Assign leadership to exactly one pick in the new batch (respect crouch override)
                assignLeaderForBatch(serverLevel, batch, player);

                serverLevel.playSound(null, basePos, SoundEvents.LAVA_POP, SoundSource.BLOCKS, 1.0F, 1.0F);
                serverLevel.playSound(null, basePos, SoundEvents.EGG_THROW, SoundSource.BLOCKS, 1.0F, 1.0F);
                itemStack.shrink(countToSpawn);
                player.swing(context.getHand(), true);
                serverLevel.gameEvent(GameEvent.ENTITY_PLACE, basePos, GameEvent.Context.of(player));
                return InteractionResult.SUCCESS;
            } else {
                return InteractionResult.FAIL;
            }
        }
    }

    /**
     * Assigns exactly one new leader within `batch`.
     * If any leader of the same team exists within SEARCH blocks of the insertion and the player is not crouching,
     * no leader is assigned. If the player is crouching, force a new leader within the batch.
     */
    private static void assignLeaderForBatch(ServerLevel level, List<TerritorialMob> batch, @Nullable Player player) {
        // An empty batch leaves leadership untouched. This happens when no spawn succeeded or the
        // type is not a TerritorialMob.
        if (batch.isEmpty()) return;

        // Crouching while using the egg skips the nearby-leader check; the dispenser passes null,
        // so it never forces.
        boolean force = player != null && player.isCrouching();
        final double SEARCH = 32.0;

        // The candidate only drives the search: its class, bounding box and alliances decide which
        // existing leaders count. It is not necessarily the mob that becomes leader.
        TerritorialMob candidate = batch.get(level.random.nextInt(batch.size()));

        // The search matches entities of the candidate's exact runtime class, within 32 blocks of
        // its box, that are alive, allied to it and already leaders. A leader of another mob type
        // does not block assignment.
        if (!force) {
            // Check vicinity for existing leader of the same team
            boolean leaderNearby = !level.getEntitiesOfClass(
                    candidate.getClass(),
                    candidate.getBoundingBox().inflate(SEARCH),
                    e -> e.isAlive() && candidate.isAlliedTo(e) && e.isLeader()
            ).isEmpty();

            if (leaderNearby) return;
        }

        // Give leader to exactly one in the batch (even if crouching, enforce there's only one)
        batch.forEach(m -> m.setLeader(false));
        // A second random draw picks the leader after all batch flags are cleared, so with five
        // new mobs each has a one in five chance. Existing leaders outside the batch keep their
        // flag.
        TerritorialMob pick = batch.get(level.random.nextInt(batch.size()));
        pick.setLeader(true);
    }

    /**
     * The returned behavior is installed for each egg at common setup; an override returning null
     * leaves that egg without a dispenser behavior.
     */
    @Nullable
    protected DispenseItemBehavior createDispenseBehavior() {
        return DEFAULT_DISPENSE_BEHAVIOR;
    }

    /**
     * Looks up the egg by entity type reference. It yields null for a null type, for a type
     * without an egg, and for any type before common setup has filled TYPE_MAP.
     */
    @ApiStatus.Internal
    public static @Nullable SpawnEggItem deferredOnlyById(@Nullable EntityType<?> type) {
        return TYPE_MAP.get(type);
    }

    /**
     * Resolves the supplier on each call; useOn spawns whatever type it returns.
     */
    protected EntityType<?> getDefaultType() {
        return this.typeSupplier.get();
    }

    /**
     * Shared by all eggs; it reads the entity type from each dispensed stack instead of from a
     * particular egg.
     */
    private static final DispenseItemBehavior DEFAULT_DISPENSE_BEHAVIOR = (source, stack) -> {
        Direction face = source.state().getValue(DispenserBlock.FACING);
        Item item = stack.getItem();
        // A stack that is not a spawn egg yields an empty stack and spawns nothing.
        if (!(item instanceof SpawnEggItem egg)) {
            return ItemStack.EMPTY;
        } else {
            // getType is given the stack as well as the registries, so entity data on the stack
            // can decide what is spawned.
            EntityType<?> type = egg.getType(source.level().registryAccess(), stack);

            try {
                BlockPos pos = source.pos().relative(face);
                // Spawns one mob in the block the dispenser faces; the Y offset flag is on unless
                // the dispenser points up.
                Entity spawned = type.spawn(source.level(), stack, null, pos, EntitySpawnReason.DISPENSER, face != Direction.UP, false);

                // Auto-assign leader if it's a territorial mob using global leader logic
                if (spawned instanceof TerritorialMob tm) {
                    // A one-element immutable list works because assignLeaderForBatch only reads
                    // and iterates the batch. With no player nothing is forced, so the mob becomes
                    // leader only if no allied leader of its class is within 32 blocks.
                    assignLeaderForBatch(source.level(), List.of(tm), null);
                }
            } catch (Exception exception) {
                // Any exception from spawning or leader assignment is logged with the dispenser
                // position, and an empty stack is returned.
                DispenseItemBehavior.LOGGER.error("Error while dispensing spawn egg from dispenser at {}", source.pos(), exception);
                return ItemStack.EMPTY;
            }

            // Exactly one egg is used per dispense, unlike useOn, which spends the whole stack.
            stack.shrink(1);
            source.level().gameEvent(GameEvent.ENTITY_PLACE, source.pos(), GameEvent.Context.of(source.state()));
            return stack;
        }
    };

    /**
     * The annotation registers this class as a listener, so onCommonSetup needs no manual
     * registration.
     */
    @EventBusSubscriber(modid = "craftlings")
    private static class CommonHandler {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // enqueueWork runs the body on the main thread after parallel mod setup, so the
            // dispenser registry and TYPE_MAP are not written from worker threads.
            event.enqueueWork(() ->
                    CustomSpawnEggItem.MOD_EGGS.forEach(egg -> {
                        DispenseItemBehavior dispenseBehavior = egg.createDispenseBehavior();
                        if (dispenseBehavior != null) {
                            DispenserBlock.registerBehavior(egg, dispenseBehavior);
                        }

                        // The supplier is resolved again here to key the egg by its entity type
                        // for deferredOnlyById.
                        TYPE_MAP.put(egg.typeSupplier.get(), egg);
                    })
            );
        }
    }
}
