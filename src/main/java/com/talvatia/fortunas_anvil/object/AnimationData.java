/*
 * Describes a sprite-sheet animation and draws the frame for a given tick. The frames lie in one
 * row, or in one column when verticalSpriteSheet is set, and each frame is a width-by-height cell.
 * Once the tick passes the last frame, run calls onFinished instead of drawing.
 */
package com.talvatia.fortunas_anvil.object;

import com.talvatia.fortunas_anvil.util.GraphicsBlitHelper;

import java.util.concurrent.Callable;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class AnimationData {
    public final Identifier id;
    public final int width;
    public final int height;
    public final int frames;
    public final int ticksPerFrame;
    /**
     * Raw Callable that is invoked on every run call whose tick is past the end, not just the
     * first one. Its exceptions are printed rather than rethrown.
     */
    public final Callable onFinished;
    public boolean verticalSpriteSheet = false;

    public AnimationData(Identifier id, int width, int height, boolean verticalSpriteSheet, int frames, int ticksPerFrame, Callable onFinished) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.verticalSpriteSheet = verticalSpriteSheet;
        this.frames = frames;
        this.ticksPerFrame = ticksPerFrame;
        this.onFinished = onFinished;
    }

    public void run(GuiGraphicsExtractor guiGraphics, int posX, int posY, int tick) {
        // Integer division floors the result, so with ticksPerFrame 4, tick 9 gives frame 2.
        int frame = tick / ticksPerFrame;
        // With 5 frames at 4 ticks each, ticks 0 to 19 draw frames 0 to 4, and from tick 20 on
        // only onFinished is called.
        if(tick >= frames * ticksPerFrame) {
            try {
                onFinished.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The helper's forcedZLevel is set to -1 only for this blit and is put back to 0 right
        // after it.
        GraphicsBlitHelper.forcedZLevel = -1;
        if(verticalSpriteSheet) {
            // For a vertical sheet the source y is frame * height inside a texture that is width
            // wide and height * frames tall. For example, frame 2 of 16-pixel cells starts at y
            // 32.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, id, posX, posY, 0, frame * height, width, height, width, height * frames);
        }
        else {
            // For a horizontal sheet the source x steps by width instead, inside a texture that is
            // width * frames wide.
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, id, posX, posY, frame * width, 0, width, height, width * frames, height);
        }
        GraphicsBlitHelper.forcedZLevel = 0;
    }
}
