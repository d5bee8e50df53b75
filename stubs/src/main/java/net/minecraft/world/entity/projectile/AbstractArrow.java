// Stand-in for the host (Minecraft/NeoForge): an arrow that flies, sticks in blocks and damages what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    public int shakeTime;
    protected int inGroundTime;
    private int life;
    private boolean inGround;
    @Nullable
    private BlockPos stuckIn;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (inGround) {
            // The host tests the block's collision shape against the arrow's position, so it stays
            // stuck in slabs and similar blocks; this stub needs a solid full cube.
            if (stuckIn != null && level().getBlockState(stuckIn).isSolidRender()) {
                inGroundTime++;
                // The host removes an arrow after 1200 ticks in the ground.
                if (!level().isClientSide && ++life >= 1200) discard();
                return;
            }
            setInGround(false);
            life = 0;
        }
        inGroundTime = 0;
        if (shakeTime > 0) shakeTime--;
        moveAndHit();
        if (isRemoved() || inGround) return;
        Vec3 v = getDeltaMovement().scale(isInWater() ? 0.6 : 0.99);
        if (!isNoGravity()) v = v.add(0.0, -getDefaultGravity(), 0.0);
        setDeltaMovement(v);
    }

    @Override
    protected double getDefaultGravity() { return 0.05; }

    /** Damage is ceil(speed x base damage), from the arrow damage source; a refused hit bounces back. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        double speed = getDeltaMovement().length();
        // The host adds a random bonus for critical arrows and applies enchantment effects; here
        // the damage is this rounded product alone.
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        if (level() instanceof ServerLevel sl && target.hurtServer(sl, source, damage)) {
            if (target instanceof LivingEntity living) doPostHurtEffects(living);
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180.0F);
            if (getDeltaMovement().lengthSqr() < 1.0E-7) discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        Vec3 back = getDeltaMovement().normalize().scale(0.05);
        setPos(getX() - back.x, getY() - back.y, getZ() - back.z);
        setDeltaMovement(Vec3.ZERO);
        stuckIn = result.getBlockPos();
        setInGround(true);
        shakeTime = 7;
    }

    protected void doPostHurtEffects(LivingEntity target) {}

    // Stand-in: arrows are not picked up, so there is no pickup stack.
    protected ItemStack getPickupItem() { return ItemStack.EMPTY; }

    /** Stuck in a block: the arrow also counts as on the ground. */
    protected void setInGround(boolean inGround) {
        this.inGround = inGround;
        setOnGround(inGround);
    }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    public double getBaseDamage() { return baseDamage; }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
