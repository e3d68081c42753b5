// Stand-in for Minecraft's Attributes: the vanilla attributes the mod uses, registered as minecraft:<name>.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0, 0.0, 30.0, true);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0, 0.0, 20.0, true);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0, 0.0, 2048.0, false);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0, 1.0, 1024.0, true);

    private static Holder<Attribute> register(String name, double value, double min, double max, boolean synced) {
        Attribute attribute = new RangedAttribute("attribute.name." + name, value, min, max).setSyncable(synced);
        return BuiltInRegistries.ATTRIBUTE.register(Identifier.fromNamespaceAndPath("minecraft", name), attribute);
    }
}
