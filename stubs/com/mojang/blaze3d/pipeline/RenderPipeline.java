// Stand-in for Mojang's RenderPipeline: a named marker for how a GUI draw is rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
