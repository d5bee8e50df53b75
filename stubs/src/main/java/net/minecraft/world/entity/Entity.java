// Stand-in for the host (Minecraft/NeoForge): base entity (position, rotation, movement, box, data, save/load, removal).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private EntityDimensions dimensions;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private AABB bb;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo;
    protected boolean onGround;
    public boolean horizontalCollision, verticalCollision, noPhysics;
    public int tickCount, invulnerableTime;
    private boolean noGravity, invulnerable, glowing, shiftKeyDown;
    @Nullable private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public String getScoreboardName() { return getStringUUID(); }
    public RandomSource getRandom() { return random; }

    /** NeoForge: data kept on the entity for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double heightFraction) { return position.y + getBbHeight() * heightFraction; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public void teleportTo(double x, double y, double z) { snapTo(x, y, z, yRot, xRot); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }
    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick; }
    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }

    /** Size from the type, times the SCALE attribute for living entities. */
    public void refreshDimensions() {
        dimensions = type.getDimensions().scale(this instanceof LivingEntity living ? living.getScale() : 1.0F);
        setPos(position.x, position.y, position.z);
    }

    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick + getEyeHeight(), zo + (getZ() - zo) * partialTick);
    }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public Vec3 getViewVector(float partialTick) {
        double pitch = getViewXRot(partialTick) * (Math.PI / 180.0), yaw = -getViewYRot(partialTick) * (Math.PI / 180.0);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction getDirection() {
        int i = Mth.floor(getYRot() / 90.0 + 0.5) & 3;
        return i == 0 ? Direction.SOUTH : i == 1 ? Direction.WEST : i == 2 ? Direction.NORTH : Direction.EAST;
    }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.getX(), other.getY(), other.getZ()); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    /**
     * Any fluid at the block position counts here, lava included; the game tracks contact with
     * water over the whole box during the tick.
     */
    public boolean isInWater() { return !level.getFluidState(blockPosition()).isEmpty(); }
    /**
     * Always false here; the game tracks lava contact each tick.
     */
    public boolean isInLava() { return false; }
    protected double getDefaultGravity() { return 0.0; }
    public final double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }

    /** Moves by the motion, stopped by full (solid-render) blocks axis by axis: y, then x, then z. */
    public void move(MoverType moverType, Vec3 motion) {
        if (noPhysics) {
            setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
            return;
        }
        AABB box = getBoundingBox();
        double[] lo = {box.minX, box.minY, box.minZ}, hi = {box.maxX, box.maxY, box.maxZ};
        double[] pos = {getX(), getY(), getZ()}, d = {motion.x, motion.y, motion.z};
        boolean[] hit = new boolean[3];
        // Non-full blocks such as slabs or fences never stop movement here, and there is no
        // step-up; the game collides with each block's collision shape.
        for (int a : new int[]{1, 0, 2}) {
            if (d[a] == 0) continue;
            double size = hi[a] - lo[a], newLo = clipAxis(lo, hi, a, d[a]);
            hit[a] = newLo != lo[a] + d[a];
            pos[a] = hit[a] ? (a == 1 ? newLo : newLo + size / 2) : pos[a] + d[a];
            lo[a] = newLo;
            hi[a] = newLo + size;
        }
        setPos(pos[0], pos[1], pos[2]);
        horizontalCollision = hit[0] || hit[2];
        verticalCollision = hit[1];
        onGround = hit[1] && d[1] < 0;
        Vec3 v = getDeltaMovement();
        if (hit[0] || hit[1] || hit[2]) setDeltaMovement(hit[0] ? 0 : v.x, hit[1] ? 0 : v.y, hit[2] ? 0 : v.z);
    }

    private double clipAxis(double[] lo, double[] hi, int a, double d) {
        int b = (a + 1) % 3, c = (a + 2) % 3;
        double newLo = lo[a] + d, size = hi[a] - lo[a];
        int[] cell = new int[3];
        for (int i = Mth.floor(Math.min(lo[a], lo[a] + d)); i <= Mth.floor(Math.max(hi[a], hi[a] + d)); i++) {
            for (int j = Mth.floor(lo[b] + 1.0E-7); j < Math.ceil(hi[b] - 1.0E-7); j++) {
                for (int k = Mth.floor(lo[c] + 1.0E-7); k < Math.ceil(hi[c] - 1.0E-7); k++) {
                    cell[a] = i;
                    cell[b] = j;
                    cell[c] = k;
                    if (!level.getBlockState(new BlockPos(cell[0], cell[1], cell[2])).isSolidRender()) continue;
                    if (d < 0 && i + 1 <= lo[a] + 1.0E-7 && i + 1 > newLo) newLo = i + 1;
                    if (d > 0 && i >= hi[a] - 1.0E-7 && i < newLo + size) newLo = i - size;
                }
            }
        }
        return newLo;
    }

    public void tick() { baseTick(); }

    public void baseTick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    /** Called by the level once the entity has been added. */
    public void onAddedToLevel() {}
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Mirrors the shift key here; the game reads the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    /**
     * Always false here; the game reads the entity's invisible flag.
     */
    public boolean isInvisible() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isAttackable() { return true; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public boolean shouldRender(double x, double y, double z) { return true; }
    /**
     * Always false here; the game shows it while the entity is on fire and not a spectator.
     */
    public boolean displayFireAnimation() { return false; }

    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill(ServerLevel level) { remove(RemovalReason.KILLED); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // Only genericKill gets past the invulnerable flag here; the game lets any damage type
        // tagged bypasses_invulnerability through, lets creative players through, and also checks
        // fire immunity.
        return isRemoved() || invulnerable && !"genericKill".equals(source.getMsgId());
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public boolean hurt(DamageSource source, float amount) { return level instanceof ServerLevel sl && hurtServer(sl, source, amount); }

    @Nullable
    public PlayerTeam getTeam() {
        // Null off the server here; the game also reads the client level's scoreboard.
        return level instanceof ServerLevel sl ? sl.getScoreboard().getPlayersTeam(getScoreboardName()) : null;
    }

    public final boolean isAlliedTo(@Nullable Entity other) {
        return other != null && (this == other || considersEntityAsAlly(other) || other.considersEntityAsAlly(this));
    }

    public boolean isAlliedTo(@Nullable PlayerTeam team) {
        PlayerTeam mine = getTeam();
        return mine != null && mine == team;
    }

    protected boolean considersEntityAsAlly(Entity other) { return isAlliedTo(other.getTeam()); }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // No silent check here; the game plays nothing for silent entities.
        level.playSound((Player) null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        // Unlike the game, no default pickup delay is set on the dropped item.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void saveWithoutId(ValueOutput output) {
        // Key names and layout differ from the game's save format, which stores Pos and Rotation
        // as lists and UUID as an int array, so this data does not match real saves.
        output.putDouble("PosX", getX());
        output.putDouble("PosY", getY());
        output.putDouble("PosZ", getZ());
        output.putFloat("Yaw", yRot);
        output.putFloat("Pitch", xRot);
        output.putString("UUID", getStringUUID());
        output.putBoolean("NoGravity", noGravity);
        output.putBoolean("Glowing", glowing);
        if (persistentData != null) output.putCompound("NeoForgeData", persistentData);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        snapTo(input.getDoubleOr("PosX", 0), input.getDoubleOr("PosY", 0), input.getDoubleOr("PosZ", 0), input.getFloatOr("Yaw", 0), input.getFloatOr("Pitch", 0));
        String id = input.getStringOr("UUID", "");
        if (!id.isEmpty()) uuid = UUID.fromString(id);
        noGravity = input.getBooleanOr("NoGravity", false);
        glowing = input.getBooleanOr("Glowing", false);
        input.readCompound("NeoForgeData").ifPresent(tag -> persistentData = tag);
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) { return new ClientboundAddEntityPacket(this, serverEntity); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + ", id=" + id + ", pos=" + getX() + "," + getY() + "," + getZ() + "]";
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
