// Stand-in for the host (Minecraft/NeoForge): the six block faces / directions.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

/**
 * Keeps only the steps, axis, 2D index and names of each face, where the host's enum can also
 * rotate, look up and list directions.
 */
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
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return axis; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return getName(); }

    public enum Axis {
        X, Y, Z;
        public boolean isHorizontal() { return this != Y; }
    }
}
