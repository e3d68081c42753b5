// Stand-in for Minecraft's HolderGetter: only its Provider type, handed to loot events, is used.
package net.minecraft.core;

public interface HolderGetter<T> {
    /**
     * Declares no lookup method here, unlike Minecraft's Provider.
     */
    interface Provider {}
}
