package com.talvatia.fortunas_anvil.util;

/**
 * The depth level that AnimationData sets around its blits; 0 leaves draws at their own level.
 */
public class GraphicsBlitHelper {
    /**
     * Shared by every draw, so a value left set would apply to every later blit.
     */
    public static int forcedZLevel = 0;
}
