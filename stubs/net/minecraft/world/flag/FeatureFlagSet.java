// Stand-in for Minecraft's FeatureFlagSet: an (empty) set of experimental features.
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
