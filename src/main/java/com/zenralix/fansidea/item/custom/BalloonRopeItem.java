/*
 * A plain item with no behavior beyond the base Item class.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

public class BalloonRopeItem extends Item {
	public BalloonRopeItem(Properties properties) {
		super(properties);
	}
}
