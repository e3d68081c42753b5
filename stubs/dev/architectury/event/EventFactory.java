// Stand-in for Architectury's EventFactory: a loop event whose invoker calls every listener in order.
package dev.architectury.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) {
        if (typeGetter.length != 0) throw new IllegalStateException("createLoop takes no arguments");
        Class<?> type = typeGetter.getClass().getComponentType();
        List<T> listeners = new CopyOnWriteArrayList<>();
        InvocationHandler loop = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return switch (method.getName()) {
                case "equals" -> proxy == args[0];
                case "hashCode" -> System.identityHashCode(proxy);
                default -> "LoopInvoker[" + type.getName() + ", " + listeners.size() + " listeners]";
            };
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            for (T listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        };
        return new Event<>(listeners, (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, loop));
    }
}
