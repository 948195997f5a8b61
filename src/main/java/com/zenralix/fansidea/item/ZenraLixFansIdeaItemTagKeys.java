/*
 * Defines static item tag keys in the "tanglanfansidea" namespace, each created with
 * ItemTags.create from a namespace and path, so other code can test whether an item is in one of
 * these tags. The items in each tag come from tag data at the same path, not from this class.
 */
package com.zenralix.fansidea.item;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaItemTagKeys {
	//三级芯片
	public static TagKey<Item> TRILATERAL_CHIPS = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "trilateral_chips")
	);
	public static TagKey<Item> STAPLER_ENCHANTABLE = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "stapler_enchantable")
	);
	public static TagKey<Item> STAPLES = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "staples")
	);
	public static TagKey<Item> CHAIR_LEG_ENCHANTABLE = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "chair_leg_enchantable")
	);
	public static TagKey<Item> CONTAINER_CUSHIONS = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "container_cushions")
	);
	public static TagKey<Item> TNT_CUSHIONS = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "tnt_cushions")
	);
	public static TagKey<Item> POSE_CUSHIONS = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "pose_cushions")
	);
	public static TagKey<Item> CAPTURE_CUSHIONS = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "capture_cushions")
	);
	public static TagKey<Item> TORCHES = ItemTags.create(
			Identifier.fromNamespaceAndPath("tanglanfansidea", "torches")
	);
	/**
	 * The body is empty, so a call only forces the class to load, which runs the static
	 * initializers that create the keys above.
	 */
	public static void register() {
	}
}
