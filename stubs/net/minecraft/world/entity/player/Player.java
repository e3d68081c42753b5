// Stand-in for Minecraft's Player: inventory, game mode, menus, ammo and messages.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final List<Component> receivedMessages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    public Player(Level level) { super(EntityTypes.PLAYER, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS);
    }

    public Inventory getInventory() { return inventory; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    /**
     * Ignores the hand and always writes slot 0; Minecraft writes the selected hotbar slot or the
     * offhand.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.setItem(0, stack); }

    /**
     * Scans the slots in order for an arrow item; Minecraft checks the hands first and, in
     * creative mode, gives a new arrow when none is found.
     */
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) return ItemStack.EMPTY;
        for (int i = 0; i < inventory.getContainerSize(); i++)
            if (inventory.getItem(i).getItem() instanceof ArrowItem && !inventory.getItem(i).isEmpty()) return inventory.getItem(i);
        return ItemStack.EMPTY;
    }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return;
        containerMenu = menu;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == this) {
            Screen screen = MenuScreens.create(menu, provider.getDisplayName());
            if (screen != null) mc.setScreen(screen);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == this && mc.screen != null) mc.setScreen(null);
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
        System.out.println("[System] " + message.getString());
    }

    public List<Component> getReceivedMessages() { return receivedMessages; }

    /**
     * The same text for every player here; Minecraft uses the player's own name.
     */
    @Override
    public Component getDisplayName() { return Component.literal("Player"); }
}
