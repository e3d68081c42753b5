/*
 * Runs a chance-based upgrade over the anvil's item, protection, catalyst, material and output
 * slots. It validates the item and material, then rolls against a success rate built from the
 * stored level, the catalyst's power and the player's luck attribute. It consumes the catalyst and
 * material, then either raises or lowers the level or destroys the item. The level lives in a
 * ZUpgradeData compound inside the stack's custom data. It is always read through getItemLevel and
 * written through writeItemLevel, which clamps it to 0..maxItemLevel.
 */
package com.talvatia.fortunas_anvil.core;

import com.talvatia.fortunas_anvil.Config;
import com.talvatia.fortunas_anvil.event.FortunaEvent;
import com.talvatia.fortunas_anvil.item.CatalystItem;
import com.talvatia.fortunas_anvil.item.FailsafeItem;
import com.talvatia.fortunas_anvil.item.UpgradeMaterialItem;
import com.talvatia.fortunas_anvil.registry.Registry;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class Upgrader {

    /**
     * Shared by both isUpgradeSuccessful overloads for their rolls.
     */
    public static final RandomSource random = RandomSource.create();
    /**
     * Font that draws the level glyph from getLevelChar in the broadcast announcement.
     */
    public static final FontDescription SPRITE_FONT = new FontDescription.Resource(Registry.id("tooltips_font"));

    /**
     * Returns false without consuming anything when validation fails; otherwise returns the roll's
     * outcome.
     */
    public static boolean upgradeItem(ServerPlayer player, Slot itemSlot, Slot protectionSlot, Slot catalystSlot, Slot materialSlot, Slot outputSlot) {

        if(!validatePlayerCanTakeItem(player, itemSlot, protectionSlot, catalystSlot, materialSlot)) {
            return false;
        }

        ItemStack itemStack = itemSlot.getItem();

        // The roll must happen before the catalyst is removed, because getSuccessRate reads the
        // catalyst slot to find its power.
        boolean upgradeSucceded = isUpgradeSuccessful(player, itemStack, catalystSlot);
        
        // The catalyst is used up whether the roll succeeds or fails; an empty catalyst slot just
        // stays empty.
        removeConsumableItem(catalystSlot);

        if(upgradeSucceded) {
            onUpgradeSuccess(player, itemSlot, materialSlot, outputSlot);
        } else {
            onFailedUpgrade(player, itemSlot, protectionSlot, outputSlot);
        }

        // consumed after the success handler has read the material's power
        removeConsumableItem(materialSlot);

        return upgradeSucceded;
    }

    private static void onUpgradeSuccess(ServerPlayer player, Slot itemSlot, Slot materialSlot, Slot outputSlot) {
    
        // A material that is not an UpgradeMaterialItem still grants one level.
        int amount = 1;

        if (materialSlot.hasItem() && materialSlot.getItem().getItem() instanceof UpgradeMaterialItem materialItem) {
            amount = materialItem.getPower();
        }

        // Captured before the increase so the success event can report both levels.
        int prevItemLevel = getItemLevel(itemSlot.getItem());

        increaseItemLevel(itemSlot.getItem(), amount);
        // The output stack gets the same change as the item stack so the two stay in step.
        increaseItemLevel(outputSlot.getItem(), amount);

        // Each stack is handed back through Slot.set so the slot is marked changed after its stack
        // was edited in place.
        itemSlot.set(itemSlot.getItem());
        outputSlot.set(outputSlot.getItem());

        // Re-read after writing because clamping can cap the result, e.g. level 9 plus power 3
        // with a maximum of 10 yields 10, not 12.
        int itemLevel = getItemLevel(itemSlot.getItem());

        FortunaEvent.FORTUNA_UPGRADE_SUCCESS_EVENT.invoker().success(player, itemSlot.getItem(), prevItemLevel, itemLevel);

        player.sendSystemMessage(Component.translatable("message.fortunas_anvil.upgrade_successful"));

        // Levels at or above the configured threshold are broadcast to every player, with the
        // level drawn as a glyph in SPRITE_FONT.
        if (itemLevel >= Config.INSTANCE.announcerStartLevel) {
            MutableComponent announcement = Component.translatable("message.fortunas_anvil.upgrade_announcement", player.getDisplayName(), 
                    itemSlot.getItem().getHoverName(), 
                    Component.literal(getLevelChar(itemLevel)).withStyle(Style.EMPTY.withFont(SPRITE_FONT)));
            player.level().getServer().getPlayerList().broadcastSystemMessage(announcement, false);
        }

    }

    /**
     * Takes exactly one item from the slot; a count of one or less leaves the slot empty.
     */
    private static void removeConsumableItem(Slot consumableSlot) {
        ItemStack consumableStack = consumableSlot.getItem();

        if (consumableStack.getCount() > 1) {
            consumableStack.shrink(1);
            consumableSlot.set(consumableStack);
        } else {
            consumableSlot.set(ItemStack.EMPTY);
        }
    }

    /**
     * A FailsafeItem in the protection slot saves the item and is consumed. A non-absolute
     * failsafe also drops one level, clamped at 0, while an absolute one keeps the level. Without
     * a failsafe, the item and output are destroyed.
     */
    private static void onFailedUpgrade(ServerPlayer player, Slot itemSlot, Slot protectionSlot, Slot outputSlot) {

        ItemStack protectionStack = protectionSlot.getItem();

        if(protectionStack.getItem() instanceof FailsafeItem failsafeItem) {
            if (!failsafeItem.isAbsolute()) {
                increaseItemLevel(itemSlot.getItem(), -1);
                increaseItemLevel(outputSlot.getItem(), -1);
            } 

            if (protectionStack.getCount() >= 1) {
                removeConsumableItem(protectionSlot);
                player.sendSystemMessage(Component.translatable("message.fortunas_anvil.upgrade_failed"));
            } else {
                itemSlot.set(ItemStack.EMPTY);
                outputSlot.set(ItemStack.EMPTY);
                
                player.sendSystemMessage(Component.translatable("message.fortunas_anvil.upgrade_failed_critical"));
            }

        } else {
            itemSlot.set(ItemStack.EMPTY);
            outputSlot.set(ItemStack.EMPTY);

            player.sendSystemMessage(Component.translatable("message.fortunas_anvil.upgrade_failed_critical"));
        }

    }

    
    /**
     * Rate is baseUpgradeChance / (1 + level) times (1 + catalyst power), clamped to 0..1. A base
     * of 0.9 at level 2 gives 0.3, and a catalyst of power 1 doubles it to 0.6.
     */
    public static float getSuccessRate(ItemStack itemStack, Slot catalystSlot) {

        int itemLevel = getItemLevel(itemStack);
        ItemStack boosterStack = catalystSlot.getItem();

        float successRate = Config.INSTANCE.baseUpgradeChance/(1 + itemLevel);

        if (!boosterStack.isEmpty() && boosterStack.getItem() instanceof CatalystItem catalystItem) {
            int catalystPower = catalystItem.getPower();

            successRate *= 1 + catalystPower;
        }

        if (successRate > 1.0f) {
            successRate = 1.0f;
        } else if (successRate < 0.0f) {
            successRate = 0.0f;
        }

    
        return successRate;
    }
    
    /**
     * Multiplies the catalyst-based rate by 1 + luck × fortunaLuckSuccessMultiplier. A rate of 0.6
     * with luck 1 and multiplier 0.5 becomes 0.9. A null player or a missing attribute adds no
     * bonus.
     */
    public static float getSuccessRate(Player player, ItemStack itemStack, Slot catalystSlot) {

        float successRate = getSuccessRate(itemStack, catalystSlot);

        if (player != null) {
            AttributeInstance instance = player.getAttribute(Registry.FORTUNAS_LUCK.asHolder());
            double luckValue = instance != null ? instance.getValue() : 0;

            successRate *= (float) (1.0 + luckValue * Config.INSTANCE.fortunaLuckSuccessMultiplier);
        }

        // Clamped again because the luck factor can push an already clamped rate above 1, or below
        // 0 when luck is negative.
        if(successRate > 1.0f) {   
            successRate = 1.0f;
        }

        if(successRate < 0.0f) {
            successRate = 0.0f;
        }
        
        return successRate;
    }

    /**
     * nextFloat lies in [0, 1), so a chance of 1 always succeeds and 0 never does; this overload
     * ignores the player's luck.
     */
    public static boolean isUpgradeSuccessful(ItemStack itemStack, Slot catalystSlot) {
        float successChance = getSuccessRate(itemStack, catalystSlot);
        float randomValue = random.nextFloat();

        return randomValue < successChance;
    }

    /**
     * Used by upgradeItem, so luck counts in real upgrades.
     */
    public static boolean isUpgradeSuccessful(Player player, ItemStack itemStack, Slot catalystSlot) {
        float successChance = getSuccessRate(player, itemStack, catalystSlot);
        float randomValue = random.nextFloat();

        return randomValue < successChance;
    }

    /**
     * Missing custom data, a missing ZUpgradeData compound or a missing level entry all read as
     * level 0.
     */
    public static int getItemLevel(ItemStack itemStack) {
        CustomData customData = itemStack.get(DataComponents.CUSTOM_DATA);

        if (customData == null || customData.isEmpty())
            return 0;

        return customData.copyTag().getCompound("ZUpgradeData").flatMap(upgradeData -> upgradeData.getInt("level")).orElse(0);
    }

    /**
     * Out-of-range levels are clamped rather than rejected. A fresh ZUpgradeData compound replaces
     * the previous one under that key in the stack's custom data.
     */
    public static void writeItemLevel(ItemStack itemStack, int level) {

        if(level < 0) {
            level = 0;
        } else if (level > Config.INSTANCE.maxItemLevel) {
            level = Config.INSTANCE.maxItemLevel;
        }

        CompoundTag upgradeData = new CompoundTag();
        upgradeData.putInt("level", level);

        CustomData.update(DataComponents.CUSTOM_DATA, itemStack, tag -> {
            tag.put("ZUpgradeData", upgradeData);
        });
    }

    /**
     * Works on relative changes, so negative amounts lower the level; because writeItemLevel
     * clamps, -1 at level 0 stays 0.
     */
    public static void increaseItemLevel(ItemStack itemStack, int amount) {
        int level = getItemLevel(itemStack);
        writeItemLevel(itemStack, level + amount);
    }



    /** VALIDATION **/

    public static boolean validatePlayerCanTakeItem(ServerPlayer player, Slot itemSlot, Slot protectionSlot, Slot catalystSlot, Slot materialSlot) {
      
        // Checks run in order (item present, material present, item upgradeable), and the first
        // failure messages the player. The protection and catalyst slots are not inspected, so
        // both are optional.
        ItemStack itemStack = itemSlot.getItem();

        if(itemStack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.fortunas_anvil.no_item_to_upgrade"));
            return false;
        }

        ItemStack consumableStack = materialSlot.getItem();

        if(consumableStack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.fortunas_anvil.no_consumable"));
            return false;
        }

        if(!ItemValidator.isItemUpgradeable(itemStack)) {
            player.sendSystemMessage(Component.translatable("message.fortunas_anvil.item_not_upgradeable"));
            return false;
        }

        return true;
    }


    /**
     * Same checks as validatePlayerCanTakeItem, but without sending messages and without needing a
     * player.
     */
    public static boolean simpleValidatePlayerCanTakeItem(Slot itemSlot, Slot materialSlot) {
      
        ItemStack itemStack = itemSlot.getItem();

        if(itemStack.isEmpty()) {
            return false;
        }

        ItemStack consumableStack = materialSlot.getItem();

        if(consumableStack.isEmpty()) {
            return false;
        }

        if(!ItemValidator.isItemUpgradeable(itemStack)) {
            return false;
        }

        return true;
    }

    /**
     * Maps a level to the private-use code point U+E000 + level, so level 5 becomes U+E005, a
     * glyph rendered by SPRITE_FONT.
     */
    private static String getLevelChar(int level) {
        int charCode = 0xE000 + level;
        return Character.toString((char) charCode);
    }



    
}
