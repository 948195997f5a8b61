/*
 * Builds a sword-like item whose stats come entirely from the properties made by createProperties:
 * diamond-tier durability plus main-hand attack damage and attack speed modifiers. The constructor
 * only forwards those properties, so the stats apply only when callers build the item with
 * createProperties.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * Ender Shadow Sword - Sword item logic
 *
 * Key Design:
 * - Regular sword-type item, functions normally when equipped
 * - Explosion radius: 2.5 blocks
 */
public class EnderShadowSwordItem extends Item {

    // Explosion and launch parameters
    public static final float EXPLOSION_RADIUS = 2.5F;
    public static final int TELEPORT_DELAY_TICKS = 10; // 0.5 second
    public static final float LAUNCH_VELOCITY = 1.5F;

    // Attributes (regular sword level)
    private static final float BASE_DAMAGE = 8.0F;
    /**
     * Added to the player's base attack speed of 4.0, this gives 1.6 attacks per second, the same
     * value vanilla swords use.
     */
    private static final float ATTACK_SPEED = -2.4F;

    public EnderShadowSwordItem(Properties properties) {
        super(properties);
    }

    /**
     * Create item properties
     */
    public static Properties createProperties(Identifier id) {
        // Bundles durability, attribute modifiers and the registry key into one Properties object,
        // so the registry id must match the id this item is registered under.
        return new Properties()
                .durability(1561)  // Diamond-tier durability
                .attributes(createAttributes())
                .setId(ResourceKey.create(Registries.ITEM, id));
    }

    /**
     * Create attribute modifiers
     */
    private static ItemAttributeModifiers createAttributes() {
        // Both modifiers use the vanilla base ids and ADD_VALUE and apply only in the main hand.
        // With the player's base damage of 1.0, a hit deals 1.0 + 8.0 = 9.0.
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(
                                Item.BASE_ATTACK_DAMAGE_ID,
                                BASE_DAMAGE,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(
                                Item.BASE_ATTACK_SPEED_ID,
                                ATTACK_SPEED,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }

}
