// Stand-in for Architectury's LifecycleEvent: fired when the integrated server has started.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = EventFactory.createLoop();

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
