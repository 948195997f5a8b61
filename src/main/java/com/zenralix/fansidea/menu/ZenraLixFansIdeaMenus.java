/*
 * Registers the mod's menu types in a deferred register under the tanglanfansidea namespace. Each
 * client factory rebuilds its menu from the extra data written when the menu was opened, so the
 * opening side must write the same values in the same order.
 */
package com.zenralix.fansidea.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ZenraLixFansIdeaMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "tanglanfansidea");

	/**
	 * Reads one varint from the extra data and starts with an empty container sized by
	 * getBoatSlotCount.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<AssembledBoatMenu>> ASSEMBLED_BOAT = MENUS.register("assembled_boat",
		() -> IMenuTypeExtension.create((containerId, inventory, extraData) -> new AssembledBoatMenu(containerId,
			inventory, extraData.readVarInt(), new SimpleContainer(AssembledBoatMenu.getBoatSlotCount()))));
	/**
	 * Reads the table's block position, which the constructor uses to find the client's table
	 * container.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<HelmetAssemblyTableMenu>> HELMET_ASSEMBLY_TABLE = MENUS.register("helmet_assembly_table",
			() -> IMenuTypeExtension.create((containerId, inventory, extraData) -> new HelmetAssemblyTableMenu(containerId,
					inventory, extraData.readBlockPos())));

	/**
	 * Empty; calling it loads the class, which runs the static registrations above.
	 */
	public static void register() {}
}
