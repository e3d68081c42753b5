// Stand-in for Minecraft's Button: a pressable widget with a message, drawn as a text line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    public boolean visible = true;
    private final int x, y, width, height;
    private final Component message;
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x; this.y = y;
        this.width = width; this.height = height;
        this.message = message; this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /**
     * Here the active and visible check is inside onPress itself, whereas in Minecraft it is made
     * where mouse and key input reach the button.
     */
    public void onPress() {
        if (active && visible) onPress.onPress(this);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (visible)
            graphics.lines.add("button " + x + " " + y + " " + width + " " + height + " " + (active ? "active" : "inactive") + " " + message.getString());
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message; this.onPress = onPress;
        }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder width(int width) { this.width = width; return this; }
        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
