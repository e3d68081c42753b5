// Stand-in for Minecraft's GuiGraphicsExtractor: records draws as text lines and loads blitted textures.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new ConcurrentHashMap<>();
    public final List<String> lines = new ArrayList<>();

    private static BufferedImage load(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) throw new IllegalStateException("Missing or unreadable texture " + path);
            return image;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture " + path, e);
        }
    }

    private static String num(float f) { return f == (int) f ? Integer.toString((int) f) : Float.toString(f); }

    /**
     * A missing or unreadable texture throws here, whereas Minecraft draws its missing-texture
     * placeholder, and the recorded line leaves out the pipeline and any text color.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        lines.add("blit " + texture + " " + x + " " + y + " " + num(u) + " " + num(v) + " " + width + " " + height + " " + texWidth + " " + texHeight);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        lines.add("text " + x + " " + y + " " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }
}
