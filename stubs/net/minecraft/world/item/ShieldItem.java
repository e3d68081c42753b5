// Stand-in for Minecraft's ShieldItem: the item class of shields.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) { super(properties); }
}
