// Stand-in for Mixin's CallbackInfo: passed to each @Inject handler, naming the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;

    public CallbackInfo(String name) {
        this.name = name;
    }

    public String getId() {
        return name;
    }
}
