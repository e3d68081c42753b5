// Stand-in for Minecraft's LootPool: weighted entries rolled a number of times.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProviders;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final ContextIntProviders.Provider rolls;
    private final ContextFloatProviders.Provider bonusRolls;

    private LootPool(List<LootPoolEntryContainer> entries, ContextIntProviders.Provider rolls, ContextFloatProviders.Provider bonusRolls) {
        this.entries = entries; this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    public List<LootPoolEntryContainer> getEntries() { return entries; }

    /**
     * Entries have no conditions, quality or functions here, while the game also checks pool and
     * entry conditions and adjusts each weight by quality and luck before it picks.
     */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        long total = 0;
        for (LootPoolEntryContainer e : entries) total += Math.max(0, e.getWeight());
        if (total <= 0) return;
        int n = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * context.getLuck());
        for (int i = 0; i < n; i++) {
            long pick = Math.min(total - 1, (long) (context.getRandom().nextDouble() * total));
            for (LootPoolEntryContainer e : entries) {
                if (e.getWeight() > 0 && (pick -= e.getWeight()) < 0) {
                    e.createItemStack(output, context);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer.Builder> entries = new ArrayList<>();
        private ContextIntProviders.Provider rolls = ContextIntProviders.exactly(1);
        private ContextFloatProviders.Provider bonusRolls = context -> 0.0F;
        public Builder setRolls(ContextIntProviders.Provider rolls) { this.rolls = rolls; return this; }
        public Builder setBonusRolls(ContextFloatProviders.Provider bonusRolls) { this.bonusRolls = bonusRolls; return this; }
        public Builder add(LootPoolEntryContainer.Builder entry) { entries.add(entry); return this; }

        public LootPool build() {
            return new LootPool(entries.stream().map(LootPoolEntryContainer.Builder::build).toList(), rolls, bonusRolls);
        }
    }
}
