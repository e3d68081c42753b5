// Stand-in for Mixin's CallbackInfo: passed to each @Inject handler, naming the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    /**
     * The name is ignored here; Mixin's CallbackInfo stores it.
     */
    public CallbackInfo(String name) {}
}
