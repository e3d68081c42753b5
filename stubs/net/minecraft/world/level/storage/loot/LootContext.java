// Stand-in for Minecraft's LootContext: the level, random source and luck a loot roll uses.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private final float luck;

    /**
     * The level is not kept here.
     */
    public LootContext(ServerLevel level, RandomSource random, float luck) {
        this.random = random; this.luck = luck;
    }

    public RandomSource getRandom() { return random; }
    public float getLuck() { return luck; }
}
