// Stand-in for Minecraft's IntTag: an immutable int NBT value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override public IntTag copy() { return this; }
}
