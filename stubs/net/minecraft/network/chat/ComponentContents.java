// Stand-in for Minecraft's ComponentContents: the own text of a Component, before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    String resolve();
}
