// Stand-in for Minecraft's LivingEntity: attributes, hands and item use.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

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


    /**
     * Empty here, so no item use starts; Minecraft records the hand and the item and starts
     * counting use ticks.
     */
    public void startUsingItem(InteractionHand hand) {}
}
