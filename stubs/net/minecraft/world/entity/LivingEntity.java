// Stand-in for Minecraft's LivingEntity: attributes, hands and item use.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null && attributes != null && (instance = attributes.createInstance(attribute)) != null)
            instances.put(attribute, instance);
        return instance;
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);
    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.isEmpty() ? 0 : useItem.getItem().getUseDuration(useItem, this);
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        useItem = ItemStack.EMPTY;
    }
}
