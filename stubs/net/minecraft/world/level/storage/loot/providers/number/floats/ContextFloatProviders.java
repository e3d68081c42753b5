// Stand-in for Minecraft's ContextFloatProviders: float numbers drawn in a loot context.
package net.minecraft.world.level.storage.loot.providers.number.floats;

import net.minecraft.world.level.storage.loot.LootContext;

public final class ContextFloatProviders {
    @FunctionalInterface
    public interface Provider {
        float getFloat(LootContext context);
    }

    public static Provider between(float min, float max) { return context -> min + context.getRandom().nextFloat() * (max - min); }
}
