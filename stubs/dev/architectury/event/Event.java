// Stand-in for Architectury's Event: listeners registered in order and called through one invoker.
package dev.architectury.event;

import java.util.List;

public final class Event<T> {
    private final List<T> listeners;
    private final T invoker;

    Event(List<T> listeners, T invoker) {
        this.listeners = listeners;
        this.invoker = invoker;
    }

    public T invoker() { return invoker; }

    public void register(T listener) { listeners.add(listener); }
}
