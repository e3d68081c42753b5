// Stand-in for Minecraft's HolderLookup: only its Provider type, handed to loot events, is used.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
    /**
     * Empty here; Minecraft's Provider looks up and lists registries.
     */
    interface Provider extends HolderGetter.Provider {}
}
