// Stand-in for Minecraft's AbstractContainerScreen: a centred screen that draws a menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth, imageHeight, leftPos, topPos;
    protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu; this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth; this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Each item is drawn as "count x name" text at its slot here, where the game draws the
        // item's icon.
        for (Slot slot : menu.slots)
            if (slot.hasItem())
                graphics.text(font, Component.literal(slot.getItem().getCount() + "x ").append(slot.getItem().getHoverName()),
                        leftPos + slot.x, topPos + slot.y, -1);
        graphics.text(font, title, leftPos + titleLabelX, topPos + titleLabelY, 0x404040);
        graphics.text(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, 0x404040);
    }

    public void tick() { containerTick(); }
    public void containerTick() {}

}
