// Stand-in for Mixin's @At annotation: where an injection goes ("HEAD" or "RETURN").
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    // Lacks Mixin's target, shift and ordinal elements.
    String value();
}
