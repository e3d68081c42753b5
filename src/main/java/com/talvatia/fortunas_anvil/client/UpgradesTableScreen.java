/*
 * Client screen for the upgrades table menu. It draws the background, enables the upgrade button
 * only when Upgrader accepts the input and material slots, and shows the success chance as a
 * percentage. When the menu pushes an animation through animationEvents, the screen records it and
 * starts at frame 1. containerTick then advances the frame, and the animation's completion
 * callback puts both fields back to idle.
 */
package com.talvatia.fortunas_anvil.client;

import com.talvatia.fortunas_anvil.core.Upgrader;
import com.talvatia.fortunas_anvil.menu.UpgradesTableMenu;
import com.talvatia.fortunas_anvil.object.AnimationData;
import com.talvatia.fortunas_anvil.object.RunningAnimation;
import com.talvatia.fortunas_anvil.registry.Registry;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class UpgradesTableScreen extends AbstractContainerScreen<UpgradesTableMenu> {

    public static Identifier background = Registry.id("textures/gui/fortunas_anvil_gui.png");


    private Button upgradeButton;

    /**
     * Shared by the menu listener, containerTick and both completion callbacks; NONE with frame 0
     * is the idle state.
     */
    private RunningAnimation runningAnimation = RunningAnimation.NONE;
    private int currentAnimationFrame = 0;
    /**
     * Both animations use a 174 by 87 frame; the callback clears the running animation and frame
     * so drawing stops, and its null return carries no value.
     */
    private AnimationData successAnimation = new AnimationData(Registry.id("textures/gui/anim/success.png"), 174, 87, true, 10, 2, () -> {
        runningAnimation = RunningAnimation.NONE;
        currentAnimationFrame = 0;
        return null;
    });
    private AnimationData failAnimation = new AnimationData(Registry.id("textures/gui/anim/fail.png"), 174, 87, true, 10, 2, () -> {
        runningAnimation = RunningAnimation.NONE;
        currentAnimationFrame = 0;
        return null;
    });

    public UpgradesTableScreen(UpgradesTableMenu menu, Inventory inventory, Component component) {
        // 174 by 170 is the image size that the background blit and every centering calculation
        // use.
        super(menu, inventory, component, 174, 170);
        this.inventoryLabelY = -99999; // at -99999 we put the inventory label way, way off the screen
        // Frame 1 rather than 0 marks a fresh start; each screen registers on its own menu's event
        // list.
        menu.animationEvents.add(animation -> {
            runningAnimation = animation;
            currentAnimationFrame = 1;
        });
    }

    @Override
    protected void init() {
        super.init();
        // Built in init after super.init(), because leftPos and topPos are only set there;
        // clicking asks the menu to perform the upgrade.
        this.upgradeButton = Button.builder(Component.translatable("gui.fortunas_anvil.fortunas_anvil_gui.button_upgrade"), button -> this.menu.upgrade())
                .pos(this.leftPos + 80, this.topPos + 38)
                .width(30)
                .build();

        this.addRenderableWidget(this.upgradeButton);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // Texture size equals the image size, so UV 0,0 with full width and height draws the whole
        // texture at 1:1.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, background, leftPos, topPos, 0f, 0f, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Rechecked on every render, so the button state and label follow slot changes without any
        // change event.
        boolean canUpgrade = Upgrader.simpleValidatePlayerCanTakeItem(this.menu.inputSlot, this.menu.materialSlot);
        // The button only exists once init has run, so rendering before that leaves it alone.
        if (this.upgradeButton != null) {
            this.upgradeButton.active = canUpgrade;
        }
        if (canUpgrade) {
            float successChance = Upgrader.getSuccessRate(this.minecraft.player, this.menu.inputSlot.getItem(), this.menu.catalystSlot);
            // Example: a rate of 0.4567 prints as "45.67%".
            String formattedSuccessChance = String.format("%.2f", successChance * 100) + "%";
            MutableComponent successChanceLabel = Component.translatable("gui.fortunas_anvil.fortunas_anvil_gui.success_chance", formattedSuccessChance);
            // Centered horizontally over the image, 4 pixels below its top; -1 is opaque white as
            // ARGB.
            guiGraphics.centeredText(font, successChanceLabel, this.leftPos + this.imageWidth / 2, this.topPos + 4, -1);
        }

        if (runningAnimation != RunningAnimation.NONE) {
            runAnimations(guiGraphics);
        }
    }

    private void runAnimations(GuiGraphicsExtractor guiGraphics) {
        if (runningAnimation == RunningAnimation.SUCCESS) {
            // Centered on the image, then lifted 42 pixels, and drawn at the current frame.
            successAnimation.run(guiGraphics, this.leftPos + this.imageWidth / 2 - successAnimation.width / 2, this.topPos + this.imageHeight / 2 - successAnimation.height / 2 - 42, currentAnimationFrame);
        } else if (runningAnimation == RunningAnimation.FAILURE) {
            failAnimation.run(guiGraphics, this.leftPos + this.imageWidth / 2 - failAnimation.width / 2, this.topPos + this.imageHeight / 2 - failAnimation.height / 2 - 42, currentAnimationFrame);
        } else {
            // this state is invalid, so we reset it
            runningAnimation = RunningAnimation.NONE;
            currentAnimationFrame = 0;
        }


    }

    @Override
    public void containerTick() {
        super.containerTick();
        if (runningAnimation != RunningAnimation.NONE) {
            // One frame per client tick, so animation speed follows the tick rate, not the render
            // rate.
            currentAnimationFrame++;
        }
    }
}
