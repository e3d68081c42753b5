// Stand-in for Architectury's RegistrySupplier: a deferred registry entry, usable once registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;

public interface RegistrySupplier<T> extends Supplier<T> {
    Holder<T> asHolder();
}
