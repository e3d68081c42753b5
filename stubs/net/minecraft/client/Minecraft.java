// Stand-in for Minecraft's Minecraft: the client's player, font and current screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    private Minecraft() {}
    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Every screen is sized 427 by 240 here, whereas Minecraft uses the window's scaled size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
