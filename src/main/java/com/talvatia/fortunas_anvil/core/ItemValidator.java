/*
 * Decides which configured upgrade types apply to an item stack. A configuration from the global
 * Config matches when the item's class is assignable to one of its class names, its registry id is
 * in additionalIds, or it has one of its tags. A blacklisted id then removes that match again.
 * isItemUpgradeable only checks that at least one configuration matches. Class names are resolved
 * once by reflection and cached.
 */
package com.talvatia.fortunas_anvil.core;

import com.talvatia.fortunas_anvil.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemValidator {

    /**
     * Holds the Class.forName result per name, with an empty Optional for names that fail to load,
     * so a missing class is looked up only once.
     */
    private static final Map<String, Optional<Class<?>>> CLASS_CACHE = new ConcurrentHashMap<>();

    public static boolean isItemUpgradeable(ItemStack itemStack) {
        // Empty stacks are rejected before any configuration is checked.
        if (itemStack.isEmpty()) {
            return false;
        }

        List<TypeConfiguration> itemConfigurations = getItemConfigurations(itemStack);

        return !itemConfigurations.isEmpty();
    }

    public static List<TypeConfiguration> getItemConfigurations(ItemStack itemStack) {
        List<TypeConfiguration> allConfigurations = Config.INSTANCE.upgrades;
        ArrayList<TypeConfiguration> result = new ArrayList<>();
        Class<? extends Item> itemClass = itemStack.getItem().getClass();
        // A stack can match several configurations; each match is returned, in config order.
        for (TypeConfiguration configuration : allConfigurations) {
            boolean isValidClass = isValidClass(configuration, itemClass);
            boolean isSupportedItem = isSupportedItem(itemStack, configuration) || hasMatchingTag(itemStack, configuration);
            if (!isSupportedItem && !isValidClass) {
                continue;
            }

            // Checked after the match, so a blacklisted id overrides class, id and tag matches
            // alike.
            boolean isBlacklistedItem = isBlacklistedItem(itemStack, configuration);
            if (isBlacklistedItem) {
                continue;
            }
            result.add(configuration);
        }
        return result;
    }

    private static boolean hasMatchingTag(ItemStack itemStack, TypeConfiguration configuration) {
        if (configuration.itemTags() == null) {
            return false;
        }
        for (String tag : configuration.itemTags()) {
            // Tags work with or without a leading '#', e.g. "#c:tools" and "c:tools" name the same
            // tag; strings that don't parse are skipped.
            Identifier id = Identifier.tryParse(tag.startsWith("#") ? tag.substring(1) : tag);
            if (id != null && itemStack.is(TagKey.create(Registries.ITEM, id))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSupportedItem(ItemStack itemStack, TypeConfiguration configuration) {
        boolean isSupportedItem = false;
        for (String item : configuration.additionalIds()) {
            // Compares the full namespaced id, so an entry must include its namespace:
            // "minecraft:stick" matches but "stick" does not.
            if (BuiltInRegistries.ITEM.getKey(itemStack.getItem()).toString().equals(item)) {
                isSupportedItem = true;
                break;
            }
        }
        return isSupportedItem;
    }

    private static boolean isBlacklistedItem(ItemStack itemStack, TypeConfiguration configuration) {
        boolean isBlacklistedItem = false;
        for (String item : configuration.blacklistedIds()) {
            if (BuiltInRegistries.ITEM.getKey(itemStack.getItem()).toString().equals(item)) {
                isBlacklistedItem = true;
                break;
            }
        }
        return isBlacklistedItem;
    }

    private static boolean isValidClass(TypeConfiguration configuration, Class<? extends Item> itemClass) {
        boolean isValidClass = false;
        for (String clazz : configuration.classNames()) {
            Optional<Class<?>> clazzInstance = resolveClass(clazz);
            // isAssignableFrom lets a configured superclass or interface cover all its subclasses.
            if (clazzInstance.isPresent() && clazzInstance.get().isAssignableFrom(itemClass)) {
                isValidClass = true;
                break;
            }
        }
        return isValidClass;
    }

    private static Optional<Class<?>> resolveClass(String className) {
        // computeIfAbsent also stores the empty Optional, so a class that failed to load is never
        // retried.
        return CLASS_CACHE.computeIfAbsent(className, name -> {
            try {
                return Optional.of(Class.forName(name));
            } catch (ClassNotFoundException e) {
                return Optional.empty();
            }
        });
    }
}
