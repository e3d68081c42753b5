// Stand-in for Minecraft's Attribute: an entity stat with a default value (its name key is not shown here).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Attribute setSyncable(boolean syncable) { return this; } // one process: nothing is synced
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return value; }
}
