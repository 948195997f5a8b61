package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

/**
 * Plain item with no behaviour of its own.
 */
public class AirPumpItem extends Item {
	public AirPumpItem(Properties properties) {
		super(properties);
    }
}
