// Stand-in for Minecraft's CreativeModeTab: a titled tab listing every item that points at it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> icon;
    private ItemStack iconItem;

    public CreativeModeTab(Component displayName, Supplier<ItemStack> icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    public Component getDisplayName() { return displayName; }

    public ItemStack getIconItem() {
        if (iconItem == null) iconItem = icon.get();
        return iconItem;
    }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) if (item.getCreativeTab() == this) items.add(item.getDefaultInstance());
        return items;
    }
}
