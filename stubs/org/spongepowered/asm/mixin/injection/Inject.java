// Stand-in for Mixin's @Inject annotation: calls the handler inside the named target methods.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    /**
     * No cancellable element here, unlike Mixin's Inject.
     */
    String[] method();

    At[] at();
}
