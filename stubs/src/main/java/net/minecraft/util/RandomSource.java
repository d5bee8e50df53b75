// Stand-in for the host (Minecraft/NeoForge): random number source (backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

/**
 * Lacks game methods such as fork.
 */
public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random().nextLong()); }
    static RandomSource create(long seed) { return new JavaRandom(seed); }

    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    final class JavaRandom extends Random implements RandomSource {
        JavaRandom(long seed) { super(seed); }
    }
}
