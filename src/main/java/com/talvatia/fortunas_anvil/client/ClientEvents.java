/*
 * Appends a level glyph to the first tooltip line of every item whose upgrade level is nonzero.
 * bootstrap registers a tooltip listener that reads the level through Upgrader and turns it into a
 * private-use character. It draws that character in the mod's sprite font, right after the
 * original title.
 */
package com.talvatia.fortunas_anvil.client;

import com.talvatia.fortunas_anvil.core.Upgrader;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

public class ClientEvents {

    /**
     * Font the level character is styled with, so its glyph comes from the mod's tooltips_font
     * resource instead of the default text font.
     */
    public static final FontDescription SPRITE_FONT = new FontDescription.Resource(Identifier.fromNamespaceAndPath("fortunas_anvil", "tooltips_font"));

    public static void bootstrap() {
        ClientTooltipEvent.ITEM.register(((stack, components, context, flag) -> {
            // Items without a level keep their plain title
            int itemLevel = Upgrader.getItemLevel(stack);
            if (itemLevel == 0) {
                return;
            }
            String levelChar = getLevelChar(itemLevel);
            // Index 0 is taken as the name line; replacing it rather than adding a line keeps the
            // glyph on the same line as the title.
            Component title = components.get(0);
            MutableComponent titleWithLevel = Component.empty()
                    .append(title)
                    .append(" ")
                    .append(Component.literal(levelChar).withStyle(Style.EMPTY.withFont(SPRITE_FONT)));
            components.set(0, titleWithLevel);
        }));
    }

    private static String getLevelChar(int level) {
        // Level glyphs live in the Unicode Private Use Area of the sprite font
        int charCode = 0xE000 + level;
        return Character.toString((char) charCode);
    }
}
