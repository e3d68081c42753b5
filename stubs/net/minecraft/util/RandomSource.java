// Stand-in for Minecraft's RandomSource: a random generator over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random()); }

    float nextFloat();
    double nextDouble();

    record JavaRandom(Random random) implements RandomSource {
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
    }
}
