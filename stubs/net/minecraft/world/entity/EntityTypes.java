// Stand-in for Minecraft's EntityTypes: the vanilla entity types the mod's code and tests meet.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("minecraft:item");
    public static final EntityType<Arrow> ARROW = new EntityType<>("minecraft:arrow");
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>("minecraft:falling_block");
}
