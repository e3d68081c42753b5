// Stand-in for Minecraft's Items: the vanilla items the mod's tests use, and the item tags it reads.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    /**
     * The iron sword has only its attack damage modifier here, while the game's sword also carries
     * an attack speed modifier.
     */
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().stacksTo(1).attributes(
            modifier(Attributes.ATTACK_DAMAGE, "base_attack_damage", 5.0, EquipmentSlotGroup.MAINHAND)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", Item::new, armor(6.0));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", Item::new, armor(3.0));
    public static final Item SHIELD = register("shield", ShieldItem::new, new Item.Properties().stacksTo(1));
    public static final Item BOW = register("bow", BowItem::new, new Item.Properties().stacksTo(1));
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().stacksTo(1));
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());

    static {
        // Each tag holds only the items defined in this class, and the axes and head, leg and foot
        // armor tags are bound empty, while the game's tags list every matching vanilla item.
        tag("swords", IRON_SWORD);
        tag("axes");
        tag("head_armor");
        tag("chest_armor", IRON_CHESTPLATE, LEATHER_CHESTPLATE);
        tag("leg_armor");
        tag("foot_armor");
    }

    private static Item.Properties armor(double armor) {
        return new Item.Properties().stacksTo(1).component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST))
                .attributes(modifier(Attributes.ARMOR, "armor.chestplate", armor, EquipmentSlotGroup.CHEST));
    }

    private static ItemAttributeModifiers modifier(Holder<Attribute> attribute, String id, double amount, EquipmentSlotGroup group) {
        return ItemAttributeModifiers.builder()
                .add(attribute, new AttributeModifier(mc(id), amount, AttributeModifier.Operation.ADD_VALUE), group).build();
    }

    private static Identifier mc(String path) { return Identifier.fromNamespaceAndPath("minecraft", path); }

    private static void tag(String name, Item... items) { BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, mc(name)), items); }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Item item = factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, mc(name))));
        BuiltInRegistries.ITEM.register(mc(name), item);
        return item;
    }
}
