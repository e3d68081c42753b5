// Stand-in for Architectury's DeferredRegister: collects a mod's entries and registers them in order.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String path, Supplier<? extends R> supplier) {
        return register(Identifier.fromNamespaceAndPath(modId, path), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(Identifier id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(id, supplier);
        entries.add(entry);
        if (registered) entry.register(registry());
        return entry;
    }

    public void register() {
        if (registered) throw new IllegalStateException("DeferredRegister " + key.identifier() + " of " + modId + " registered twice");
        registered = true;
        Registry<T> registry = registry();
        for (Entry<?> entry : entries) entry.register(registry);
    }

    @SuppressWarnings("unchecked")
    private Registry<T> registry() {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier());
        if (registry == null) throw new IllegalStateException("No registry " + key.identifier());
        return registry;
    }

    private final class Entry<R extends T> implements RegistrySupplier<R> {
        private final Identifier id;
        private final Supplier<? extends R> supplier;
        private Holder<R> holder;

        Entry(Identifier id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        @SuppressWarnings("unchecked")
        void register(Registry<T> registry) {
            holder = (Holder<R>) (Holder<?>) registry.register(id, supplier.get());
        }

        @Override public Holder<R> asHolder() {
            if (holder == null) throw new IllegalStateException("Registry entry " + id + " is not registered yet");
            return holder;
        }

        @Override public R get() { return asHolder().value(); }

        @Override public String toString() { return "RegistrySupplier[" + id + "]"; }
    }
}
