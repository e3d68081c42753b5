// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
    public static final MapColor RAW_IRON = new MapColor(60, 0xD8AF93);
}
