// Stand-in for Minecraft's ContextIntProviders: integer numbers drawn in a loot context.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.world.level.storage.loot.LootContext;

public final class ContextIntProviders {
    @FunctionalInterface
    public interface Provider {
        int getInt(LootContext context);
    }

    public static Provider exactly(int value) { return context -> value; }
}
