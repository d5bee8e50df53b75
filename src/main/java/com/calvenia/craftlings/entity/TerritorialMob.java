/*
 * Gives territorial mobs their shared land-painting, self-cloning, team and leader behaviour. On
 * each server tick while grounded, aiStep clears foliage around the body, converts other craftling
 * land underfoot to this mob's land, and places that land on air or replaceable blocks; each
 * placement may spawn a loot-free clone through maybeSpawnSameMobOnLand and pickSpawnPos. The team
 * and the no-loot and leader flags live in synced entity data and are saved and loaded with the
 * entity. Leadership is mirrored onto a yellow scoreboard team per side, which setLeader,
 * ensureLeaderDecor and enforceSingleLeaderAround keep in step, and die hands leadership on to a
 * nearby ally.
 */
package com.calvenia.craftlings.entity;

import com.calvenia.craftlings.Config;
import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.ai.FollowCommandHolderGoal;
import com.calvenia.craftlings.entity.ai.ReclaimLandGoal;
import com.calvenia.craftlings.entity.ai.StickWithAlliesGoal;
import com.calvenia.craftlings.entity.ai.attack.CustomNearestAttackableTargetGoal;
import com.calvenia.craftlings.event.BattlefrontManager;
import com.calvenia.craftlings.particle.CraftlingsParticles;
import com.calvenia.craftlings.sound.CraftlingsSound;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply their land blocks, replaceable blocks, target classes and patrol goals;
 * everything else about territory and teams is shared here.
 */
public abstract class TerritorialMob extends PathfinderMob {
    /**
     * Team is synced as the enum constant's name, so getCraftlingsTeam parses it back with valueOf
     * on every read.
     */
    private static final EntityDataAccessor<String> TEAM = SynchedEntityData.defineId(TerritorialMob.class, EntityDataSerializers.STRING);
    /**
     * Set on clones made by maybeSpawnSameMobOnLand so that killing them drops nothing.
     */
    private static final EntityDataAccessor<Boolean> NO_LOOT = SynchedEntityData.defineId(TerritorialMob.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_LEADER = SynchedEntityData.defineId(TerritorialMob.class, EntityDataSerializers.BOOLEAN);

    /**
     * Prefix for every per-side leader team; ensureLeaderDecor matches on this prefix to strip
     * leaders of any side.
     */
    private static final String LEADER_TEAM_ID = "craftlings_leader_yellow";

    public enum CraftlingsTeam {
        NONE,
        RED,
        BLUE,
    }

    protected TerritorialMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Every 40 ticks the scoreboard membership is reconciled with the leader flag, which
        // catches drift that setLeader's change-only update misses.
        if (!level().isClientSide && this.tickCount % 40 == 0) {
            ensureLeaderDecor();
        }

        // Counts down the 600-tick pause set after a successful clone spawn.
        if (landSpawnCooldown > 0) landSpawnCooldown--;

        if (!level().isClientSide && isAlive() && onGround()) {
            BlockPos pos = blockPosition();
            // Foliage is destroyed first so the feet-level block can become air and take land in
            // placeTerritorialBlocks.
            clearSurface(pos, pos.below());
            forceSwapEnemyLandUnderfoot();
            placeTerritorialBlocks();
        }

        // While FrozenTicks exists it loses one per tick; when it reaches zero or below, AI is
        // re-enabled and the key removed.
        if (getPersistentData().contains("FrozenTicks")) {
            int frozenTicks = getPersistentData().getInt("FrozenTicks").orElse(0) - 1;

            if (frozenTicks <= 0) {
                setNoAi(false);
                getPersistentData().remove("FrozenTicks");
            } else {
                getPersistentData().putInt("FrozenTicks", frozenTicks);

                // The flag limits the frozen particle to a single send instead of one per tick.
                if (!getPersistentData().getBoolean("FrozenParticleSpawned").orElse(false)) {
                    if (level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(CraftlingsParticles.FROZEN.get(), getX(), getY() + getBbHeight() + 0.5, getZ(), 1, 0, 0, 0, 0.02);
                    }

                    getPersistentData().putBoolean("FrozenParticleSpawned", true);
                }
            }
        }
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) {
        // Clones carry NO_LOOT, so both loot paths bail out for them.
        if (isNoLoot()) return;

        super.dropAllDeathLoot(level, damageSource);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        if (isNoLoot()) return;

        super.dropCustomDeathLoot(level, source, recentlyHit);
    }

    /**
     * Ticks left before another clone may be spawned; zero means ready.
     */
    private int landSpawnCooldown = 0;

    /**
     * Called for each land block placed; gates in order are client side, cooldown, a roll against
     * Config.landSelfSpawnChance, then a crowd cap.
     */
    protected void maybeSpawnSameMobOnLand(BlockPos landPos) {
        if (level().isClientSide) return;
        if (landSpawnCooldown > 0) return;
        if (random.nextDouble() >= Config.landSelfSpawnChance) return;
        if (!(level() instanceof ServerLevel sl)) return;

        final double RADIUS = 12.0D;
        final int MAX_NEARBY = 6;
        // The count includes this mob, so with five other same-class mobs within 12 blocks the
        // total is 6 and no clone spawns.
        int nearby = level().getEntitiesOfClass(this.getClass(), this.getBoundingBox().inflate(RADIUS)).size();
        if (nearby >= MAX_NEARBY) return;

        EntityType<? extends TerritorialMob> type = CraftlingLandRegistry.getEntityType(this.getClass());

        BlockPos spawnPos = pickSpawnPos(sl, landPos);

        TerritorialMob spawned = type.create(
                sl,
                (t) -> {
                    // The clone inherits the team and is marked loot-free before it is added to
                    // the world.
                    t.setCraftlingsTeam(this.getCraftlingsTeam());
                    t.setNoLoot(true);
                },
                spawnPos,
                EntitySpawnReason.MOB_SUMMONED,
                true,
                false
        );

        if (spawned == null) return;

        // Copying yaw into head and body rotation makes the clone face the same way as its parent
        // from its first tick.
        spawned.setYRot(this.getYRot());
        spawned.yHeadRot = spawned.getYRot();
        spawned.yBodyRot = spawned.getYRot();

        sl.addFreshEntity(spawned);

        Vec3 center = spawned.position().add(0.0D, spawned.getBbHeight() * 0.5D, 0.0D);
        sl.playSound(null, spawned.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.0f);
        sl.sendParticles(ParticleTypes.PORTAL, center.x, center.y, center.z, 24, 0.5, 0.6, 0.5, 0.2D);
        sl.sendParticles(ParticleTypes.END_ROD, center.x, center.y, center.z, 12, 0.25, 0.35, 0.25, 0.02D);
        sl.sendParticles(new DustColorTransitionOptions(
                        0x00D0FF, // from (cyan)
                        0xFFFFFF, // to (white)
                        1.2f),
                center.x, center.y, center.z, 10, 0.25, 0.25, 0.25, 0.0D);

        // Only a spawn that gets this far starts the cooldown; early returns leave it untouched.
        landSpawnCooldown = 600;
    }

    /**
     * Half the time it tries to stack the clone on a random living ally within 12 blocks of the
     * land; otherwise, or if that fails, it makes up to 12 random tries within ±8 horizontally and
     * ±4 vertically, and finally falls back to just above the land block.
     */
    private BlockPos pickSpawnPos(ServerLevel sl, BlockPos landPos) {
        RandomSource rand = this.getRandom();

        final int SEARCH_TRIES = 12;
        final int HR = 8;
        final int VR = 4;

        if (rand.nextBoolean()) {
            List<TerritorialMob> allies = sl.getEntitiesOfClass(
                    TerritorialMob.class,
                    new AABB(landPos).inflate(12.0D),
                    e -> e != this && this.isAlliedTo(e) && e.isAlive()
            );
            if (!allies.isEmpty()) {
                TerritorialMob ally = allies.get(rand.nextInt(allies.size()));
                // First choice is the block just above the ally's bounding-box top; the second is
                // the block one above the ally's feet.
                BlockPos head = BlockPos.containing(ally.getX(), ally.getY() + ally.getBbHeight() + 0.1, ally.getZ());
                if (sl.getBlockState(head).isAir()) return head;
                BlockPos feet = ally.blockPosition().above();
                if (sl.getBlockState(feet).isAir()) return feet;
            }
        }

        for (int i = 0; i < SEARCH_TRIES; i++) {
            // nextInt(17) - 8 gives offsets from -8 to 8; the vertical one gives -4 to 4.
            int dx = rand.nextInt(2 * HR + 1) - HR;
            int dz = rand.nextInt(2 * HR + 1) - HR;
            int dy = rand.nextInt(2 * VR + 1) - VR;
            BlockPos base = landPos.offset(dx, dy, dz);

            BlockPos top = findTopSpawnable(sl, base);
            if (top != null) return top;
        }

        return landPos.above();
    }

    /**
     * Scans six positions downward, then six upward from the same start, returning the air block
     * above the first solid-rendering block found; null if none of the twelve checks fit.
     */
    private BlockPos findTopSpawnable(ServerLevel sl, BlockPos start) {
        BlockPos pos = start;
        for (int i = 0; i < 6; i++) {
            BlockState below = sl.getBlockState(pos);
            BlockPos above = pos.above();

            if (below.isSolidRender() && sl.getBlockState(above).isAir()) {
                return above;
            }
            pos = pos.below();
        }

        pos = start;
        for (int i = 0; i < 6; i++) {
            BlockState below = sl.getBlockState(pos);
            BlockPos above = pos.above();
            if (below.isSolidRender() && sl.getBlockState(above).isAir()) {
                return above;
            }
            pos = pos.above();
        }
        return null;
    }

    /**
     * Unlike considersEntityAsAlly, unteamed mobs never match here, even when they are the same
     * kind.
     */
    public boolean isSameTeam(LivingEntity other) {
        if (other instanceof TerritorialMob tm) {
            return this.getCraftlingsTeam() != CraftlingsTeam.NONE && this.getCraftlingsTeam() == tm.getCraftlingsTeam();
        }
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TEAM, CraftlingsTeam.NONE.name());
        builder.define(NO_LOOT, false);
        builder.define(IS_LEADER, false);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The team is written by enum name; on load, a name that is not one of NONE, RED or BLUE
        // makes valueOf throw.
        output.putString("CraftlingsTeam", this.getCraftlingsTeam().name());
        output.putBoolean("NoLoot", this.isNoLoot());
        output.putBoolean("IsLeader", this.isLeader());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // The team comes first, because the leader's scoreboard team depends on it.
        this.setCraftlingsTeam(CraftlingsTeam.valueOf(in.getStringOr("CraftlingsTeam", CraftlingsTeam.NONE.name())));
        this.setNoLoot(in.getBooleanOr("NoLoot", false));
        this.setLeader(in.getBooleanOr("IsLeader", false));
        // The battle that froze this mob waits for a player in a list that is not saved, so a mob
        // loaded while still frozen by it wakes.
        if (getPersistentData().getBoolean(BattlefrontManager.FROZEN_KEY).orElse(false)) {
            BattlefrontManager.wake(this);
        }
    }

    @Override
    public void onAddedToLevel() {
        // Applies leader scoreboard membership as soon as the entity joins a server level, without
        // waiting for the 40-tick check.
        super.onAddedToLevel();
        if (!this.level().isClientSide) {
            ensureLeaderDecor();
        }
    }

    public boolean isLeader() {
        return this.entityData.get(IS_LEADER);
    }

    /**
     * Returns early when unchanged, so scoreboard updates happen only on a real change.
     */
    public void setLeader(boolean leader) {
        if (this.isLeader() == leader) return;

        this.entityData.set(IS_LEADER, leader);

        if (!this.level().isClientSide && this.level() instanceof ServerLevel sl) {
            ServerScoreboard board = sl.getScoreboard();
            PlayerTeam team = ensureLeaderTeam(sl);

            String id = this.getStringUUID();
            if (leader) {
                // A new leader is moved off any other scoreboard team first, since an entry can
                // sit on only one team.
                PlayerTeam current = board.getPlayersTeam(id);
                if (current != team) {
                    if (current != null) board.removePlayerFromTeam(id, current);
                    board.addPlayerToTeam(id, team);
                }
            } else {
                // Removal only touches the team named for the current side; membership left over
                // from an earlier side is cleared by ensureLeaderDecor's prefix check.
                PlayerTeam current = board.getPlayersTeam(id);
                if (current == team) {
                    board.removePlayerFromTeam(id, team);
                }
            }
        }
    }

    public void setNoLoot(boolean noLoot) {
        this.entityData.set(NO_LOOT, noLoot);
    }

    public boolean isNoLoot() {
        return this.entityData.get(NO_LOOT);
    }

    public CraftlingsTeam getCraftlingsTeam() {
        return CraftlingsTeam.valueOf(entityData.get(TEAM));
    }

    /**
     * After a team change the current target is dropped if it is now an ally, and navigation and
     * every target goal are stopped so targeting starts over under the new team.
     */
    public void setCraftlingsTeam(CraftlingsTeam team) {
        entityData.set(TEAM, team.name());
        if (getTarget() instanceof TerritorialMob target && isAlliedTo(target))
            setTarget(null);

        getNavigation().stop();
        targetSelector.getAvailableGoals().forEach(goal -> goal.stop());
    }

    /**
     * Two teamed mobs are allies only on the same team; two unteamed mobs only if they are the
     * same class; a teamed mob and an unteamed one, or any non-territorial entity, are never
     * allies. Example: RED and RED → true, RED and NONE → false.
     */
    protected boolean considersEntityAsAlly(Entity other) {
        if (other instanceof TerritorialMob territorial) {
            CraftlingsTeam myTeam = this.getCraftlingsTeam();
            CraftlingsTeam theirTeam = territorial.getCraftlingsTeam();

            if (myTeam != CraftlingsTeam.NONE && theirTeam != CraftlingsTeam.NONE)
                return myTeam == theirTeam;

            if (myTeam == CraftlingsTeam.NONE && theirTeam == CraftlingsTeam.NONE)
                return this.getClass() == territorial.getClass();
        }
        return false;
    }

    public abstract Block getOwnLand();
    public abstract Block getRedTeamLand();
    public abstract Block getBlueTeamLand();
    protected abstract List<Block> getReplaceableLands();
    protected abstract Set<Class<? extends LivingEntity>> getTargetClasses();
    protected abstract void registerTerritoryPatrolGoals();

    /**
     * Lower priority numbers win; the command-holder follow goal at 0 can preempt every other
     * movement goal.
     */
    protected void registerSharedGoals() {
        goalSelector.addGoal(0, new FollowCommandHolderGoal(this, 1.2D, 16.0D));
        goalSelector.addGoal(1, new FloatGoal(this));
        targetSelector.addGoal(1, new CustomNearestAttackableTargetGoal(this, true, false, getTargetClasses()));
        goalSelector.addGoal(1, new ReclaimLandGoal(this, getReplaceableLands(), getOwnLand(), 1.1D));
        // Sets the stick-with-allies goal's last argument to 20 * 5, that is 100 ticks.
        goalSelector.addGoal(2, new StickWithAlliesGoal(this, 6.0D, 12.0D, 1.1D, true, 20 * 5));
        goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 24.0F));
        goalSelector.addGoal(2, new RandomLookAroundGoal(this));
        goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        Entity attacker = source.getEntity();
        if (attacker instanceof TerritorialMob other && isAlliedTo(other)) {
            super.actuallyHurt(level, source, amount);
            return;
        }

        super.actuallyHurt(level, source, amount);
    }

    /**
     * Each idle ally of the given class within 16 blocks that is not allied to the attacker has a
     * 50% chance to take it as a target; afterwards the nearest such ally always does, replacing
     * any target it already had, so at least one responds if any qualify.
     */
    protected void alertAllies(LivingEntity attacker, Class<? extends TerritorialMob> mobClass) {
        double alertRadius = 16.0;
        List<? extends TerritorialMob> allies = level().getEntitiesOfClass(
                mobClass,
                getBoundingBox().inflate(alertRadius)
        );

        // Keeps the mob that was hit out of the candidates, so it is never chosen as the nearest
        // responder.
        allies.remove(this);

        allies.stream()
                .filter(ally -> ally.getTarget() == null && !ally.isAlliedTo(attacker))
                .forEach(ally -> {
                    if (random.nextFloat() < 0.5f) {
                        ally.setTarget(attacker);
                    }
                });

        allies.stream()
                .filter(ally -> !ally.isAlliedTo(attacker))
                .min(Comparator.comparingDouble(a -> a.distanceTo(this)))
                .ifPresent(nearest -> nearest.setTarget(attacker));
    }

    protected void alertAllies(LivingEntity attacker) {
        alertAllies(attacker, this.getClass().asSubclass(TerritorialMob.class));
    }

    /**
     * The land type follows the team: red or blue team land, or the mob's own land when unteamed.
     */
    protected void placeTerritorialBlocks() {
        BlockState landState;
        switch (getCraftlingsTeam()) {
            case RED -> landState = getRedTeamLand().defaultBlockState();
            case BLUE -> landState = getBlueTeamLand().defaultBlockState();
            default -> landState = getOwnLand().defaultBlockState();
        }

        for (int i = 0; i < 4; i++) {
            // The four samples use x offsets -1, 1, -1, 1 and z offsets -1, -1, 0, 0, scaled by
            // 0.25; for i = 2, x = -1 and z = 0, so the point is (x - 0.25, z).
            int xOffset = i % 2 * 2 - 1;
            int zOffset = (i / 2) % 2 - 1;
            BlockPos pos = new BlockPos(
                    Mth.floor(getX() + (xOffset * 0.25F)),
                    Mth.floor(getY()),
                    Mth.floor(getZ() + (zOffset * 0.25F))
            );

            BlockState currentState = level().getBlockState(pos);
            BlockState below = level().getBlockState(pos.below());

            // Land is placed only at feet level on a solid-rendering block, and only into air or a
            // block this subclass lists as replaceable.
            if (below.isSolidRender() && (currentState.isAir() || getReplaceableLands().contains(currentState.getBlock()))) {
                level().setBlockAndUpdate(pos, landState);
                level().gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(this, landState));
                // Each placement gives another chance at a clone, so several placements in one
                // tick can each roll.
                maybeSpawnSameMobOnLand(pos);
            }
        }
    }

    /**
     * The box is the bounding box widened by half a block on each horizontal side; a box from x
     * 10.2 to 10.8 covers blocks 9 to 11, and y runs from the floor of the feet to the floor of
     * the top.
     */
    protected void clearSurface(BlockPos current, BlockPos below) {
        BlockPos min = new BlockPos(
                Mth.floor(this.getBoundingBox().minX - 0.5D),
                Mth.floor(this.getBoundingBox().minY),
                Mth.floor(this.getBoundingBox().minZ - 0.5D)
        );
        BlockPos max = new BlockPos(
                Mth.floor(this.getBoundingBox().maxX + 0.5D),
                Mth.floor(this.getBoundingBox().maxY),
                Mth.floor(this.getBoundingBox().maxZ + 0.5D)
        );

        BlockPos.betweenClosedStream(min, max).forEach(this::destroyIfFoliage);
    }

    private void destroyIfFoliage(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);

        boolean isPlanty =
                state.is(BlockTags.LEAVES) || state.is(BlockTags.SMALL_FLOWERS) || state.is(BlockTags.FLOWERS)
                        || state.is(BlockTags.SAPLINGS) || state.is(BlockTags.CROPS);

        isPlanty |= state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN)
                || state.is(Blocks.LEAF_LITTER) || state.is(Blocks.SWEET_BERRY_BUSH) || state.is(Blocks.BAMBOO) || state.is(Blocks.BAMBOO_SAPLING)
                || state.is(Blocks.CACTUS) || state.is(Blocks.SEAGRASS) || state.is(Blocks.TALL_SEAGRASS) || state.is(Blocks.KELP) || state.is(Blocks.KELP_PLANT);

        // Foliage is destroyed with drops and this mob as the breaker.
        if (isPlanty) this.level().destroyBlock(pos, true, this);
    }

    public boolean shouldRiderSit() {
        return false;
    }

    @Override
    public void die(DamageSource cause) {
        // The flag is read before super.die runs.
        boolean wasLeader = this.isLeader();

        super.die(cause);

        if (wasLeader && this.level() instanceof ServerLevel sl) {
            // Successors must be alive, the same class and allied, within 32 blocks.
            List<? extends TerritorialMob> pool = sl.getEntitiesOfClass(
                    this.getClass(),
                    this.getBoundingBox().inflate(32.0D),
                    e -> e.isAlive() && this.isAlliedTo(e)
            );

            if (!pool.isEmpty()) {
                TerritorialMob next = pool.get(this.getRandom().nextInt(pool.size()));
                // The successor is named both as centre and chosen leader, so every other allied
                // leader within 48 blocks of it is demoted.
                enforceSingleLeaderAround(sl, next, 48.0D, next);
            }
        }
        // Pitch falls in 0.8 to 1.2 and volume in 0.9 to 1.1.
        float pitch = 0.8F + this.getRandom().nextFloat() * 0.4F;
        float volume = 0.9F + this.getRandom().nextFloat() * 0.2F;
        this.playSound(CraftlingsSound.HURT.get(), volume, pitch);
    }

    /**
     * Any craftling land block at the four feet sample points that is not this mob's desired land
     * becomes the desired land, whether or not it is in the replaceable list.
     */
    private void forceSwapEnemyLandUnderfoot() {
        if (this.level().isClientSide) return;

        final BlockState desired = desiredLandState();
        final Block desiredBlock = desired.getBlock();

        final Set<Block> allLands = allCraftlingLands();

        for (int i = 0; i < 4; i++) {
            int xOffset = i % 2 * 2 - 1;
            int zOffset = (i / 2) % 2 - 1;
            BlockPos pos = new BlockPos(
                    Mth.floor(getX() + (xOffset * 0.25F)),
                    Mth.floor(getY()),
                    Mth.floor(getZ() + (zOffset * 0.25F))
            );

            BlockState current = level().getBlockState(pos);
            Block currentBlock = current.getBlock();

            if (currentBlock != desiredBlock && allLands.contains(currentBlock)) {
                level().setBlockAndUpdate(pos, desired);
                level().gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(this, desired));
            }
        }
    }

    /**
     * Built once on first use and shared by every instance.
     */
    private static Set<Block> ALL_LANDS_CACHE = null;

    private static Set<Block> allCraftlingLands() {
        if (ALL_LANDS_CACHE == null) {
            Set<Block> s = new HashSet<>();
            // Collects every registered land block plus the red and blue team lands.
            CraftlingLandRegistry.LAND_BLOCKS.values().forEach(def -> s.add(def.get()));
            s.add(CraftlingsBlocks.RED_TEAM_LAND.get());
            s.add(CraftlingsBlocks.BLUE_TEAM_LAND.get());
            ALL_LANDS_CACHE = s;
        }
        return ALL_LANDS_CACHE;
    }

    private BlockState desiredLandState() {
        return switch (getCraftlingsTeam()) {
            case RED  -> getRedTeamLand().defaultBlockState();
            case BLUE -> getBlueTeamLand().defaultBlockState();
            default   -> getOwnLand().defaultBlockState();
        };
    }

    /**
     * Each side has its own yellow leader team: the host's target goals let go of a target on the
     * mob's own scoreboard team, so rival leaders must not share one. The side is the red or blue
     * team, or for unteamed mobs their kind.
     */
    private String leaderTeamId() {
        // For a RED mob the id is craftlings_leader_yellow_red; an unteamed mob uses its entity
        // type's path as the suffix.
        return LEADER_TEAM_ID + "_" + (getCraftlingsTeam() == CraftlingsTeam.NONE
                ? EntityType.getKey(getType()).getPath() : getCraftlingsTeam().name().toLowerCase(Locale.ROOT));
    }

    /**
     * Creates the team on first use with yellow colour, friendly invisibles visible and friendly
     * fire on, and reuses it afterwards.
     */
    private PlayerTeam ensureLeaderTeam(ServerLevel sl) {
        ServerScoreboard board = sl.getScoreboard();
        PlayerTeam team = board.getPlayerTeam(leaderTeamId());
        if (team == null) {
            team = board.addPlayerTeam(leaderTeamId());
            team.setColor(ChatFormatting.YELLOW);
            team.setSeeFriendlyInvisibles(true);
            team.setAllowFriendlyFire(true);
        }
        return team;
    }

    private void ensureLeaderDecor() {
        if (!(this.level() instanceof ServerLevel sl)) return;

        if (this.isLeader()) {
            ServerScoreboard board = sl.getScoreboard();
            PlayerTeam team = ensureLeaderTeam(sl);
            String entry = this.getScoreboardName();
            PlayerTeam current = board.getPlayersTeam(entry);
            if (current != team) {
                if (current != null) board.removePlayerFromTeam(entry, current);
                board.addPlayerToTeam(entry, team);
            }
        } else {
            ServerScoreboard board = sl.getScoreboard();
            String entry = this.getScoreboardName();
            PlayerTeam current = board.getPlayersTeam(entry);
            // Any leader team, whatever its side suffix, is left by a non-leader; other scoreboard
            // teams are not touched.
            if (current != null && current.getName().startsWith(LEADER_TEAM_ID)) {
                board.removePlayerFromTeam(entry, current);
            }
        }
    }

    /**
     * Demotes every living, allied mob of the centre's class within the radius, then promotes
     * makeLeader, or a random one of those mobs if makeLeader is null; promotion is skipped if the
     * chosen mob is dead or none exist.
     */
    public static void enforceSingleLeaderAround(ServerLevel level, TerritorialMob center, double radius, @Nullable TerritorialMob makeLeader) {
        List<? extends TerritorialMob> list = level.getEntitiesOfClass(
                center.getClass(),
                center.getBoundingBox().inflate(radius),
                e -> e.isAlive() && center.isAlliedTo(e)
        );

        for (TerritorialMob tm : list) {
            if (tm.isLeader()) tm.setLeader(false);
        }

        TerritorialMob chosen = makeLeader;
        if (chosen == null && !list.isEmpty()) {
            chosen = list.get(level.random.nextInt(list.size()));
        }
        if (chosen != null && chosen.isAlive()) {
            chosen.setLeader(true);
        }
    }
}
