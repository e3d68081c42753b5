// Stand-in for Minecraft's Item: an item type with its default components, id and creative tab.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    private final ResourceKey<Item> id;
    private final Supplier<? extends CreativeModeTab> tab;
    final boolean itemDescriptionPrefix;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.itemDescriptionPrefix = properties.itemDescriptionPrefix;
        this.id = properties.id;
        this.tab = properties.tab;
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public CreativeModeTab getCreativeTab() { return tab == null ? null : tab.get(); }

    /**
     * When no id was set, falls back to the registry key, or to item.unregistered; Minecraft's
     * Item requires an id in its properties.
     */
    public String getDescriptionId() { return descriptionId("item", id != null ? id.identifier() : BuiltInRegistries.ITEM.getKey(this)); }

    static String descriptionId(String kind, Identifier id) {
        return id == null ? kind + ".unregistered" : kind + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private ResourceKey<Item> id;
        private Supplier<? extends CreativeModeTab> tab;
        private boolean itemDescriptionPrefix;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useItemDescriptionPrefix() {
            itemDescriptionPrefix = true;
            return this;
        }

        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }

        public Properties arch$tab(Supplier<? extends CreativeModeTab> tab) {
            this.tab = tab;
            return this;
        }
    }
}
