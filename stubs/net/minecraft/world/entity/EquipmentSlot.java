// Stand-in for Minecraft's EquipmentSlot: the hands and the four armor slots.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    public boolean isArmor() { return this != MAINHAND && this != OFFHAND; }
}
