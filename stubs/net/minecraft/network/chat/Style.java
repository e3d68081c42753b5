// Stand-in for Minecraft's Style: only the font of a Component is kept.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null);
    private final FontDescription font;

    private Style(FontDescription font) { this.font = font; }

    public Style withFont(FontDescription font) { return new Style(font); }

    public FontDescription getFont() { return font; }
}
