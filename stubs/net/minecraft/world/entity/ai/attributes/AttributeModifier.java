// Stand-in for Minecraft's AttributeModifier: an id'd amount added to an attribute by an operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.Locale;
import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }
}
