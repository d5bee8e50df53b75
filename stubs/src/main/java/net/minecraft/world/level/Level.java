// Stand-in for the host (Minecraft/NeoForge): a world: blocks by position (air elsewhere), entities, biomes, and records of effects.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    private static final int MIN_Y = -64, MAX_Y = 319;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    /** Non-air blocks per column (x,z), by y. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private ResourceKey<Biome> defaultBiome = Biomes.PLAINS;
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private final Scoreboard scoreboard = new Scoreboard();

    /** Stand-in records of what happened (tests read and may clear them). */
    public final List<SoundRecord> sounds = new ArrayList<>();
    /** sendParticles as sent; addParticle as one particle with a velocity (count 0, dist = velocity, speed 1, the host's packet form). */
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();

    public record SoundRecord(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource soundSource, float volume, float pitch) {}
    public record ParticleRecord(ParticleOptions options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {}
    public record LevelEventRecord(int type, BlockPos pos, int data) {}

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public boolean isOutsideBuildHeight(int y) { return y < MIN_Y || y > MAX_Y; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
    public Scoreboard getScoreboard() { return scoreboard; }
    /** The client's copy is not synced with the server's setting. */
    public Difficulty getDifficulty() { return Difficulty.NORMAL; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        BlockState state = col == null ? null : col.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Returns false when the position is outside the build height or the state did not change. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        long key = column(pos.getX(), pos.getZ());
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(key, k -> new TreeMap<>());
        BlockState old = state.isAir() ? col.remove(pos.getY()) : col.put(pos.getY(), state);
        if (col.isEmpty()) columns.remove(key);
        return old == null ? !state.isAir() : old != state;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Leaves the cell's fluid (if any) behind. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (isMoving ? 64 : 0));
    }

    /** Breaks the block (break effect, optional drop of its item, fluid left behind, BLOCK_DESTROY event). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock && !isClientSide) {
            Item item = state.getBlock().asItem();
            if (item != Items.AIR) addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item)));
        }
        boolean changed = setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
        if (changed) gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(breaker, state));
        return changed;
    }

    /** The stand-in's blocks carry no block entities. */
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** Y of the first cell above the column's top block matching the heightmap type (min Y when none). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        if (col != null) {
            for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
                if (type.isOpaque().test(e.getValue())) return e.getKey() + 1;
            }
        }
        return MIN_Y;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    // ---- biomes ----

    public Holder<Biome> getBiome(BlockPos pos) {
        return Biome.holder(defaultBiome);
    }

    /** Stand-in: the biome of every column (plains at first). */
    public void setDefaultBiome(ResourceKey<Biome> biome) { defaultBiome = biome; }

    // ---- entities ----

    /** Adds the entity; false when it belongs to another level, was removed, or is (or shares its UUID with one) already here. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.level() != this || entity.isRemoved()) return false;
        for (Entity e : entities) {
            if (e == entity || !e.isRemoved() && e.getUUID().equals(entity.getUUID())) return false;
        }
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    /** Stand-in: every entity in the level that is not removed. */
    public List<Entity> getAllEntities() { return collect(EntityTypeTest.forClass(Entity.class), null, e -> true); }

    /** Ticks every entity not removed (entities added meanwhile wait for the next tick), then drops removed ones. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    protected <T extends Entity> List<T> collect(EntityTypeTest<Entity, T> test, @Nullable AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.isRemoved() || box != null && !e.getBoundingBox().intersects(box)) continue;
            T t = test.tryCast(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return collect(EntityTypeTest.forClass(Entity.class), box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        return collect(EntityTypeTest.forClass(clazz), box, filter);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }

    public List<? extends Player> players() { return Collections.unmodifiableList(collect(EntityTypeTest.forClass(Player.class), null, p -> true)); }

    // ---- effects (recorded) ----

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource soundSource, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, soundSource, volume, pitch);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource soundSource, float volume, float pitch) {
        sounds.add(new SoundRecord(source, x, y, z, sound, soundSource, volume, pitch));
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new ParticleRecord(options, x, y, z, 0, xd, yd, zd, 1.0));
    }

    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
    }

    /** World effects by id (2001: block broken, data = Block.getId(state)). */
    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventRecord(type, pos, data));
    }
}
