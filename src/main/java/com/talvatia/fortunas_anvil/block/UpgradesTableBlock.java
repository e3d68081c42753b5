/*
 * Block whose empty-hand use opens UpgradesTableMenu through a SimpleMenuProvider. The provider
 * builds the menu from the container id and inventory the game passes in, plus a level access
 * bound to the clicked block's level and position.
 */
package com.talvatia.fortunas_anvil.block;

import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Fortuna's Anvil: using it opens the upgrades menu, whose level access lets the menu hand its
 * items back to the player when it closes.
 */
public class UpgradesTableBlock extends Block {
    /**
     * Translatable title for the opened menu; one shared instance serves every use of every table.
     */
    private static final Component CONTAINER_TITLE = Component.translatable("container.fortunas_anvil.fortunas_anvil");

    public UpgradesTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The lambda's own player argument goes unused. The menu works on the inventory passed in,
        // and ContainerLevelAccess.create captures this block's level and position, not the
        // player's.
        player.openMenu(new SimpleMenuProvider((containerId, inventory, menuPlayer) ->
                new UpgradesTableMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)), CONTAINER_TITLE));
        // Returned on every call, on whichever side runs it, since nothing checks the side before
        // openMenu.
        return InteractionResult.SUCCESS;
    }
}
