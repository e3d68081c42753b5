/*
 * Registers the loot-table modifier on the common loot event and the anvil-fall handler on
 * ANVIL_FALL_EVENT; neither handler runs until bootstrap is called.
 */
package com.talvatia.fortunas_anvil.event;

import com.talvatia.fortunas_anvil.loot.ModLootModifer;

import dev.architectury.event.events.common.LootEvent;

public class Events {
    
    public static void bootstrap() {
        /** Common Loot event **/
        LootEvent.MODIFY_LOOT_TABLE.register(ModLootModifer::onModifyLootTable);

        /** Anvil fall event **/
        FortunaEvent.ANVIL_FALL_EVENT.register(AnvilFallEventHandler::onAnvilFall);

    }
}
