// Stand-in for the host (Minecraft/NeoForge): turns and drives a mob toward a wanted spot, or strafes.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        if (operation != Operation.JUMPING) operation = Operation.MOVE_TO;
    }

    /** forward moves along the mob's facing (zza), sideways across it (xxa, positive = to its left). */
    public void strafe(float forward, float sideways) {
        operation = Operation.STRAFE;
        strafeForwards = forward;
        strafeRight = sideways;
        speedModifier = 0.25;
    }

    private float speed() { return (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)); }

    public void tick() {
        // Skips the host's check that the strafe direction is walkable, which there falls back to
        // walking straight ahead.
        if (operation == Operation.STRAFE) {
            mob.setSpeed(speed());
            mob.setZza(strafeForwards);
            mob.setXxa(strafeRight);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
            float s = speed();
            mob.setSpeed(s);
            mob.setZza(s);
            mob.setXxa(0.0F);
            // A step higher than the mob can walk up, close by: jump.
            if (dy > 0.6 && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth())) {
                mob.getJumpControl().jump();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.setSpeed(speed());
            mob.setZza(speed());
            if (mob.onGround()) operation = Operation.WAIT;
        } else {
            mob.setZza(0.0F);
            mob.setXxa(0.0F);
        }
    }

    protected float rotlerp(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        d = Math.max(-max, Math.min(max, d));
        float r = from + d;
        if (r < 0.0F) r += 360.0F;
        else if (r > 360.0F) r -= 360.0F;
        return r;
    }

    protected enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
