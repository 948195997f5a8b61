/*
 * Plain item with no behavior of its own beyond the base Item class.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

/**
 * 头盔扩展模块物品。
 */
public class HelmetExtensionModuleItem extends Item {
    public HelmetExtensionModuleItem(Item.Properties properties) {
        super(properties);
    }
}
