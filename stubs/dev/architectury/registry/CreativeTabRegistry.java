// Stand-in for Architectury's CreativeTabRegistry: makes a creative tab; nothing here shows its title or icon.
package dev.architectury.registry;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class CreativeTabRegistry {
    /**
     * Title and icon are ignored here; Architectury builds the tab with both.
     */
    public static CreativeModeTab create(Component title, Supplier<ItemStack> icon) {
        return new CreativeModeTab();
    }
}
