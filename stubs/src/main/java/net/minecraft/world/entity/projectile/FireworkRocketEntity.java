// Stand-in for the host (Minecraft/NeoForge): a firework rocket that rises and bursts after its flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class FireworkRocketEntity extends Projectile {
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The stack is read only for its flight duration and is not kept on the rocket, unlike the
     * game.
     */
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        int flight = 1;
        Fireworks fireworks = stack.get(DataComponents.FIREWORKS);
        if (fireworks != null) flight += fireworks.flightDuration();
        setDeltaMovement((random.nextDouble() - random.nextDouble()) * 0.002297, 0.05, (random.nextDouble() - random.nextDouble()) * 0.002297);
        this.lifetime = 10 * flight + random.nextInt(6) + random.nextInt(7);
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        // Speeds up sideways a little and climbs 0.04 more each tick.
        setDeltaMovement(getDeltaMovement().multiply(1.15, 1.0, 1.15).add(0.0, 0.04, 0.0));
        moveAndHit();
        if (isRemoved()) return;
        life++;
        if (!level().isClientSide && life > lifetime) explode();
    }

    // Stand-in: the burst only removes the rocket (no particles or damage).
    private void explode() { discard(); }

    @Override
    protected void onHitEntity(EntityHitResult result) { if (!level().isClientSide) explode(); }

    /**
     * Any block hit bursts the rocket here, while the game bursts it on a block only when it
     * carries explosions.
     */
    @Override
    protected void onHitBlock(BlockHitResult result) { if (!level().isClientSide) explode(); }
}
