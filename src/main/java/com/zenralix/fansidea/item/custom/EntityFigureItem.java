/*
 * A plain item type with no behavior beyond the base Item class.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

public class EntityFigureItem extends Item {
    public EntityFigureItem(Properties properties) {
        super(properties);
    }
}
