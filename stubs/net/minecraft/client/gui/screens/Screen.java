// Stand-in for Minecraft's Screen: a titled GUI screen with widgets, sized when it is opened.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Object> renderables = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.font = minecraft.font;
        this.width = width; this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {}

    /**
     * Only Buttons can be added here, whereas the game's screens accept any renderable, focusable
     * widget.
     */
    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<Object> renderables() { return renderables; }
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * Only Button entries are drawn here; the game draws every renderable the screen holds.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Object r : renderables) if (r instanceof Button b) b.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

}
