// Stand-in for Minecraft's RandomSource: a random generator over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random()); }

    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    float nextFloat();
    int nextInt(int bound);
    double nextDouble();
    boolean nextBoolean();
    double nextGaussian();

    record JavaRandom(Random random) implements RandomSource {
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
