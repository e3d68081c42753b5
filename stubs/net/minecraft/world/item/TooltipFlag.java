// Stand-in for Minecraft's TooltipFlag: how detailed a tooltip is (only the normal one exists here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
