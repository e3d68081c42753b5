// Stand-in for Minecraft's FeatureFlags: the vanilla feature set, which menu types are created with.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();
}
