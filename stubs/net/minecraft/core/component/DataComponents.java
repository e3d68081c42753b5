// Stand-in for Minecraft's DataComponents: the item stack components the mod and its tests use.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = type("custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = type("max_stack_size");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = type("attribute_modifiers");
    public static final DataComponentType<Equippable> EQUIPPABLE = type("equippable");
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = type("charged_projectiles");

    /**
     * These types carry only an id here, with no codec, unlike the game's component types.
     */
    private static <T> DataComponentType<T> type(String name) {
        return new DataComponentType<>(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
