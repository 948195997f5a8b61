/*
 * Abstract item base that adds no behaviour beyond a plain item.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

public abstract class TwoHandedItem extends Item {

    public TwoHandedItem(Properties properties) {
        super(properties);
    }
}
