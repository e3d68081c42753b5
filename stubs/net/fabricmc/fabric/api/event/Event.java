// Stand-in for Fabric API's Event: an array of listeners combined into one invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

public final class Event<T> {
    private final Function<T[], T> combiner;
    private T[] handlers;
    private volatile T invoker;

    @SuppressWarnings("unchecked")
    Event(Class<? super T> type, Function<T[], T> combiner) {
        this.combiner = combiner;
        this.handlers = (T[]) Array.newInstance(type, 0);
        this.invoker = combiner.apply(handlers);
    }

    public T invoker() { return invoker; }

    public synchronized void register(T listener) {
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        invoker = combiner.apply(handlers);
    }
}
