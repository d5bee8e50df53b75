/*
 * A placeable package block that previews the "craftlings:smallarena" template and then builds it.
 * When a player places it on the server, it draws the template's outline in particles, rotated to
 * the block's facing, and shows nearby players a prompt. Right-clicking removes the package and
 * starts a layer-by-layer build, while breaking it cancels. Instances subscribe themselves to the
 * NeoForge bus. setPlacedBy and the break and right-click handlers fill and clear static maps
 * keyed by position, and onServerTick drains them: it advances builds, refreshes or clears the
 * action-bar prompt, redraws outlines every 31 ticks, and drops outlines whose cell has become
 * air. Rotation is worked out once at placement for the outline and again at right-click for the
 * build.
 */
package com.calvenia.craftlings.block.custom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Beyond the facing state, all behaviour lives in the placement hooks and the event handlers
 * below.
 */
public class ArenaBlock extends Block {

    /**
     * Limited to the four horizontal directions, so a stored state only ever holds NORTH, SOUTH,
     * WEST or EAST when the rotation switches read it.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class, dir -> dir.getAxis().isHorizontal());

    /**
     * These maps are static and keyed by position alone; each entry keeps the level it belongs to.
     * Every instance and every level share them, and they are touched only from server-thread
     * handlers.
     */
    private static final Map<BlockPos, ParticleInfo> activeParticles = new HashMap<>();
    /**
     * Running builds keyed by the package's former position; an entry outlives the block, which is
     * removed as soon as the build starts.
     */
    private static final Map<BlockPos, ConstructionTask> constructionTasks = new HashMap<>();
    /**
     * Packages placed but not yet opened, each with its level; the tick loop measures players
     * against these to decide who sees the prompt.
     */
    private static final Map<BlockPos, Level> arenaBlockPositions = new HashMap<>();
    /** Players last sent the prompt, so the empty message that clears it is sent once. */
    private static final Set<UUID> promptedPlayers = new HashSet<>();
    /**
     * The tick handler counts from 0 up to this value and draws on the tick that finds it reached,
     * so outlines reappear every 31 ticks.
     */
    private static final int PARTICLE_INTERVAL_TICKS = 30;

    public ArenaBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
        // Every constructed instance subscribes itself, so its handlers receive events for all
        // positions in every level; they rely only on static state and the event's own position.
        NeoForge.EVENT_BUS.register(this);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing points back toward the placer: a player looking north places a SOUTH-facing
        // package, which setPlacedBy maps to CLOCKWISE_180.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Only a player placement on the server records the package; a package placed any other
        // way gets no outline, no prompt and no arenaBlockPositions entry.
        if (!level.isClientSide && placer instanceof Player player) {
            arenaBlockPositions.put(pos, level);
            if (level instanceof ServerLevel serverLevel) {
                ResourceLocation structureLocation = ResourceLocation.fromNamespaceAndPath("craftlings", "smallarena");
                StructureTemplate structure = serverLevel.getStructureManager().getOrCreate(structureLocation);
                if (structure != null) {
                    // The package cell itself is the template origin, so both the outline and the
                    // later build start from it.
                    BlockPos structurePos = pos;
                    Direction facing = state.getValue(FACING);
                    // NORTH is the unrotated case. onPlayerInteract repeats this mapping, and the
                    // two must agree for the build to match the outline.
                    Rotation rotation = switch (facing) {
                        case NORTH -> Rotation.NONE;
                        case SOUTH -> Rotation.CLOCKWISE_180;
                        case WEST -> Rotation.COUNTERCLOCKWISE_90;
                        case EAST -> Rotation.CLOCKWISE_90;
                        default -> Rotation.NONE;
                    };

                    // Mirror stays NONE, so the mirror call applied to block states in
                    // onServerTick leaves them unchanged.
                    StructurePlaceSettings settings = new StructurePlaceSettings()
                            .setRotation(rotation)
                            .setMirror(Mirror.NONE)
                            .setIgnoreEntities(false);

                    // Registers the outline for repeated redraws; the direct draw on the next line
                    // shows it at once instead of after the first interval.
                    startParticleEffect(serverLevel, structure, structurePos, settings);
                    spawnBoundingBoxParticles(serverLevel, structure, structurePos, settings);
                    // Marking the placer lets the tick loop send the clearing message once they
                    // walk away.
                    promptedPlayers.add(player.getUUID());
                    player.displayClientMessage(confirmPrompt(), true);
                }
            }
        }
    }

    /** The action-bar prompt shown to players near a placed package. */
    private static Component confirmPrompt() {
        return Component.literal("Right click the package to confirm")
                .withStyle(style -> style.withColor(0x55FF55))
                .append(Component.literal(" | ").withStyle(style -> style.withColor(0xFFFFFF)))
                .append(Component.literal("or destroy it to cancel")
                        .withStyle(style -> style.withColor(0xFF5555)));
    }

    /**
     * An existing outline at this position is kept along with its counter, so placing again at the
     * same spot does not restart the interval.
     */
    private void startParticleEffect(ServerLevel serverLevel, StructureTemplate structure, BlockPos structurePos, StructurePlaceSettings settings) {
        if (activeParticles.containsKey(structurePos)) {
            return;
        }
        activeParticles.put(structurePos, new ParticleInfo(serverLevel, structure, settings, 0));
    }

    /**
     * The box is walked in template space, so the rotation below turns it with the template. The
     * bounds are inclusive and only cells on one of the six faces are drawn. For a 3x3x3 template
     * the loops visit 4x4x4 = 64 points and skip 8 inner ones, giving 56 particles.
     */
    private void spawnBoundingBoxParticles(ServerLevel serverLevel, StructureTemplate structure, BlockPos structurePos, StructurePlaceSettings settings) {
        Vec3i size = structure.getSize();
        int width = size.getX();
        int depth = size.getZ();
        int height = size.getY();

        for (int x = 0; x <= width; x++) {
            for (int y = 0; y <= height; y++) {
                for (int z = 0; z <= depth; z++) {
                    if (x == 0 || x == width || y == 0 || y == height || z == 0 || z == depth) {
                        BlockPos relativePos = new BlockPos(x, y, z);
                        // calculateRelativePosition turns the point about the template origin, and
                        // offset moves it into world space; with CLOCKWISE_90, the corner (width,
                        // 0, 0) lands at (0, 0, width) relative to the package.
                        BlockPos rotatedPos = StructureTemplate.calculateRelativePosition(settings, relativePos).offset(structurePos);

                        // One particle with zero spread and zero speed at each cell centre, so
                        // every point marks its cell exactly.
                        serverLevel.sendParticles(
                                ParticleTypes.END_ROD,
                                rotatedPos.getX() + 0.5, rotatedPos.getY() + 0.5, rotatedPos.getZ() + 0.5,
                                1,
                                0, 0, 0,
                                0.0
                        );
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockPos pos = event.getPos();

        if (event.getLevel() instanceof Level level) {
            // Cleanup runs only if the position still holds an ArenaBlock when the event is
            // handled.
            if (!level.isClientSide && level.getBlockState(pos).getBlock() instanceof ArenaBlock) {
                arenaBlockPositions.remove(pos);
                stopParticleEffect(pos);
                // Only players within 5 blocks of the cell centre (distance squared 25) get the
                // empty action-bar message; their promptedPlayers mark stays until the tick loop
                // removes it.
                if (level instanceof ServerLevel serverLevel) {
                    for (Player player : serverLevel.players()) {
                        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 25.0) {
                            player.displayClientMessage(Component.empty(), true);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Runs once per server tick, after the tick's work, in four passes: builds, prompts,
        // outline redraws, then outline expiry.
        MinecraftServer server = event.getServer();

        // Returning true from this lambda is the only way a build ends; removeIf drops finished
        // tasks while iterating.
        constructionTasks.entrySet().removeIf(entry -> {
            BlockPos basePos = entry.getKey();
            ConstructionTask task = entry.getValue();
            // Each task builds in the level its package stood in.
            ServerLevel serverLevel = task.level;
            // One layer is placed every 10 ticks, and the task is removed on the step after its
            // last layer: with height 3, layers 0, 1 and 2 go down on ticks 10, 20 and 30, and the
            // entry is dropped on tick 40.
            task.ticksElapsed++;

            if (task.ticksElapsed >= 10) {
                task.ticksElapsed = 0;
                if (task.currentLayer >= task.height) return true;

                // The first palette is rescanned on every step and filtered to the current
                // template Y, so the build rises bottom-up in template coordinates.
                List<StructureTemplate.StructureBlockInfo> layerBlocks = task.structure.palettes.get(0).blocks()
                        .stream()
                        .filter(blockInfo -> blockInfo.pos().getY() == task.currentLayer)
                        .toList();

                for (StructureTemplate.StructureBlockInfo blockInfo : layerBlocks) {
                    BlockPos worldPos = StructureTemplate.calculateRelativePosition(task.settings, blockInfo.pos()).offset(basePos);
                    // Air cells of the template leave the world untouched, so anything already
                    // standing in those spots survives the build.
                    if (blockInfo.state().isAir()) continue;

                    // States turn with the same rotation as their positions, so directional blocks
                    // face the right way after the template is turned.
                    BlockState newState = blockInfo.state().rotate(task.settings.getRotation()).mirror(task.settings.getMirror());
                    // Flag 3 updates neighbours and sends the change to clients.
                    serverLevel.setBlock(worldPos, newState, 3);

                    // Saved block-entity data is applied only after setBlock, because the block
                    // entity exists only once its block is placed; setChanged then marks it for
                    // saving.
                    if (blockInfo.nbt() != null) {
                        BlockEntity blockEntity = serverLevel.getBlockEntity(worldPos);
                        if (blockEntity != null) {
                            ValueInput input = TagValueInput.create(ProblemReporter.DISCARDING, serverLevel.registryAccess(), blockInfo.nbt());
                            blockEntity.loadCustomOnly(input);
                            blockEntity.setChanged();
                        }
                    }
                }

                // Randomized sound selection
                Random random = new Random();
                // Outcomes 0 and 5 both play the anvil sound, at pitches 1.2 and 1.0, so that
                // sound is picked on two of the six outcomes.
                int soundIndex = random.nextInt(6); // Random sound between 0-5
                switch (soundIndex) {
                    case 0 -> serverLevel.playSound(null, basePos, SoundEvents.ANVIL_PLACE, SoundSource.BLOCKS, 2.8F, 1.2F);
                    case 1 -> serverLevel.playSound(null, basePos, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 2.8F, 1.0F);
                    case 2 -> serverLevel.playSound(null, basePos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 2.8F, 1.0F);
                    case 3 -> serverLevel.playSound(null, basePos, SoundEvents.VILLAGER_WORK_WEAPONSMITH, SoundSource.BLOCKS, 2.8F, 1.0F);
                    case 4 -> serverLevel.playSound(null, basePos, SoundEvents.VILLAGER_WORK_TOOLSMITH, SoundSource.BLOCKS, 2.8F, 1.0F);
                    case 5 -> serverLevel.playSound(null, basePos, SoundEvents.ANVIL_PLACE, SoundSource.BLOCKS, 2.8F, 1.0F);
                }

                // Separate random chance to play anvil use (1 in 4 chance)
                if (random.nextInt(4) == 0) {
                    serverLevel.playSound(null, basePos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 2.8F, 1.0F);
                }

                // Called before currentLayer is advanced, so the puffs appear over the layer that
                // was just placed.
                spawnSmokeParticles(serverLevel, basePos, task.currentLayer, task);

                task.currentLayer++;
            }
            return false;
        });

        // Update player display messages
        for (ServerLevel serverLevel : server.getAllLevels()) {
            for (Player player : serverLevel.players()) {
                // Every player is checked every tick against the arena blocks of its own level. A
                // player who moved farther than 5 blocks from all of them since the last prompt
                // receives one empty action-bar message.
                boolean isNearAnyArena = false;
                // A linear scan for each player; the level is compared by identity, so a package
                // in another level does not count.
                for (Map.Entry<BlockPos, Level> arena : arenaBlockPositions.entrySet()) {
                    BlockPos pos = arena.getKey();
                    if (arena.getValue() == serverLevel && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 25.0) {
                        isNearAnyArena = true;
                        break;
                    }
                }
                if (isNearAnyArena) {
                    promptedPlayers.add(player.getUUID());
                    player.displayClientMessage(confirmPrompt(), true);
                } else if (promptedPlayers.remove(player.getUUID())) {
                    player.displayClientMessage(Component.empty(), true);
                }
            }
        }

        // Handle bounding box particles
        for (Map.Entry<BlockPos, ParticleInfo> entry : activeParticles.entrySet()) {
            BlockPos pos = entry.getKey();
            ParticleInfo info = entry.getValue();

            // elapsedTicks starts at 0 and rises by one per tick, reaching 30 after 30 ticks; the
            // next tick draws and resets it, giving a redraw every 31 ticks.
            if (info.elapsedTicks >= PARTICLE_INTERVAL_TICKS) {
                spawnBoundingBoxParticles(info.level, info.structure, pos, info.settings);
                info.elapsedTicks = 0;
            } else {
                info.elapsedTicks++;
            }
        }

        // An outline and its prompt also end once the position reads as air, even when no break
        // event was seen.
        activeParticles.entrySet().removeIf(entry -> {
            BlockPos pos = entry.getKey();
            // Checked only for positions that have an outline, reading the block from the entry's
            // own level.
            if (entry.getValue().level.getBlockState(pos).isAir()) {
                arenaBlockPositions.remove(pos);
                return true;
            }
            return false;
        });
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        // Runs for every right click on an ArenaBlock on the server, whoever clicks and whatever
        // they hold.
        if (!level.isClientSide && level.getBlockState(pos).getBlock() instanceof ArenaBlock) {
            if (level instanceof ServerLevel serverLevel) {
                ResourceLocation structureLocation = ResourceLocation.fromNamespaceAndPath("craftlings", "smallarena");
                StructureTemplate structure = serverLevel.getStructureManager().getOrCreate(structureLocation);
                // A position with a running build is not restarted; only past this check is the
                // package removed and the click consumed.
                if (structure != null && !constructionTasks.containsKey(pos)) {
                    // Facing must be read before removeBlock below: once the cell is air its state
                    // has no FACING, and getValue would throw.
                    Direction facing = level.getBlockState(pos).getValue(FACING);
                    Rotation rotation = switch (facing) {
                        case NORTH -> Rotation.NONE;
                        case SOUTH -> Rotation.CLOCKWISE_180;
                        case WEST -> Rotation.COUNTERCLOCKWISE_90;
                        case EAST -> Rotation.CLOCKWISE_90;
                        default -> Rotation.NONE;
                    };

                    StructurePlaceSettings settings = new StructurePlaceSettings()
                            .setRotation(rotation)
                            .setMirror(Mirror.NONE)
                            .setIgnoreEntities(false);

                    // The task's height is the template's Y size, which is the number of layers it
                    // will place.
                    constructionTasks.put(pos, new ConstructionTask(serverLevel, structure, settings, structure.getSize().getY()));
                    serverLevel.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 1.0F, 1.0F);
                    // The package disappears as soon as the build starts; the build overwrites
                    // this cell later only if layer 0 has a non-air block there.
                    serverLevel.removeBlock(pos, false);
                    // The outline entry is dropped here directly, since the cell is now air.
                    stopParticleEffect(pos);

                    // Spawn cloud particles when the package is opened
                    Random random = new Random();
                    for (int i = 0; i < 20; i++) { // Spawn 20 cloud particles for a burst effect
                        double offsetX = (random.nextDouble() - 0.5) * 1.0; // Slight random spread
                        double offsetY = random.nextDouble() * 1.0; // Spawn slightly above the center
                        double offsetZ = (random.nextDouble() - 0.5) * 1.0; // Slight random spread
                        serverLevel.sendParticles(
                                ParticleTypes.CLOUD,
                                pos.getX() + 0.5 + offsetX, pos.getY() + 0.5 + offsetY, pos.getZ() + 0.5 + offsetZ,
                                1, // 1 particle per spawn call
                                0.0, 0.1, 0.0, // Slight vertical spread
                                0.05 // Slow speed for natural drift
                        );
                    }

                    // Ends the prompt for this package at once. Nearby players are cleared below,
                    // and their promptedPlayers marks are cleared later by the tick loop.
                    arenaBlockPositions.remove(pos);
                    for (Player player : serverLevel.players()) {
                        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 25.0) {
                            player.displayClientMessage(Component.empty(), true);
                        }
                    }

                    // Cancelling stops any further handling of the click, such as item use against
                    // the spot where the package stood.
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Air cells are not filtered here, so every template cell in the layer, placed or not, gets
     * five explosion particles at the top face of its world cell.
     */
    private void spawnSmokeParticles(ServerLevel serverLevel, BlockPos basePos, int currentLayer, ConstructionTask task) {
        List<StructureTemplate.StructureBlockInfo> layerBlocks = task.structure.palettes.get(0).blocks()
                .stream()
                .filter(blockInfo -> blockInfo.pos().getY() == currentLayer)
                .toList();

        for (StructureTemplate.StructureBlockInfo blockInfo : layerBlocks) {
            BlockPos worldPos = StructureTemplate.calculateRelativePosition(task.settings, blockInfo.pos()).offset(basePos);

            serverLevel.sendParticles(
                    ParticleTypes.EXPLOSION,
                    worldPos.getX() + 0.5, worldPos.getY() + 1.0, worldPos.getZ() + 0.5,
                    5,
                    0.2, 0.2, 0.2,
                    0.01
            );
        }
    }

    /**
     * Removes only the outline entry; the callers clear arenaBlockPositions themselves.
     */
    private void stopParticleEffect(BlockPos structurePos) {
        if (activeParticles.containsKey(structurePos)) {
            activeParticles.remove(structurePos);
        }
    }

    /**
     * Mutable state for one outline: the level to draw in, the template and settings for the box,
     * and the counter that onServerTick advances and resets.
     */
    private static class ParticleInfo {
        ServerLevel level;
        StructureTemplate structure;
        StructurePlaceSettings settings;
        int elapsedTicks;

        ParticleInfo(ServerLevel level, StructureTemplate structure, StructurePlaceSettings settings, int elapsedTicks) {
            this.level = level;
            this.structure = structure;
            this.settings = settings;
            this.elapsedTicks = elapsedTicks;
        }
    }
}
