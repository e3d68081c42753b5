// Stand-in for Minecraft's CreativeModeTab: a tab listing every item that points at it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;

public class CreativeModeTab {
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) if (item.getCreativeTab() == this) items.add(item.getDefaultInstance());
        return items;
    }
}
