// Stand-in for the host (Minecraft/NeoForge): the six block faces / directions.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(-1, Axis.Y, 0, -1, 0), UP(-1, Axis.Y, 0, 1, 0), NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1), WEST(1, Axis.X, -1, 0, 0), EAST(3, Axis.X, 1, 0, 0);

    private final int data2d, x, y, z;
    private final Axis axis;

    Direction(int data2d, Axis axis, int x, int y, int z) {
        this.data2d = data2d; this.axis = axis; this.x = x; this.y = y; this.z = z;
    }

    public int get2DDataValue() { return data2d; }
    /** 0 south, 1 west, 2 north, 3 east. */
    public static Direction from2DDataValue(int i) { return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod(i, 4)]; }
    /** Yaw 0 faces south (+Z), 90 west. */
    public static Direction fromYRot(double yRot) { return from2DDataValue(Mth.floor(yRot / 90.0 + 0.5)); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /** Seen from above; only for horizontal directions. */
    public Direction getClockWise() { return turn(1); }
    public Direction getCounterClockWise() { return turn(3); }
    private Direction turn(int quarters) {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return from2DDataValue(data2d + quarters);
    }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return axis; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return getName(); }

    public enum Axis {
        X, Y, Z;
        public boolean isVertical() { return this == Y; }
        public boolean isHorizontal() { return this != Y; }
    }
}
