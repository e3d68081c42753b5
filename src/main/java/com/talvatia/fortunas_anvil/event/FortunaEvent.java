/*
 * Declares two Architectury loop events with their listener interfaces; a loop event calls every
 * registered listener in turn. Upgrader fires the upgrade-success event after a successful roll,
 * passing the level before and after the change. The anvil-fall listener receives the landing
 * position, the new and old block states and the falling entity.
 */
package com.talvatia.fortunas_anvil.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface FortunaEvent {

	public static final Event<FortunaUpgradeSuccess> FORTUNA_UPGRADE_SUCCESS_EVENT = EventFactory.createLoop();

	public static final Event<AnvilFallEvent> ANVIL_FALL_EVENT = EventFactory.createLoop();

	public interface FortunaUpgradeSuccess {
		/**
		 * itemLevel can equal prevItemLevel when the stored level was already at the configured
		 * maximum.
		 */
		void success(ServerPlayer player, ItemStack itemStack, int prevItemLevel, int itemLevel);
	}

	public interface AnvilFallEvent {
		void fall(Level level, BlockPos blockPos, BlockState newState, BlockState oldState, FallingBlockEntity fallingBlockEntity);
	}
}
