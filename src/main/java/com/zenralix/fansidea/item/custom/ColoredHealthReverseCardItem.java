/*
 * A HealthReverseCardItem subtype that passes its properties and an optional, possibly null, dye
 * color unchanged to the parent constructor.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;

import org.jspecify.annotations.Nullable;

public class ColoredHealthReverseCardItem extends HealthReverseCardItem {
    public ColoredHealthReverseCardItem(Item.Properties properties, @Nullable DyeColor color) {
        super(properties, color);
    }
}
