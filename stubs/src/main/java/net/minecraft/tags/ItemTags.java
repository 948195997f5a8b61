// Plain stand-in for the host's net.minecraft.tags.ItemTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Item tag keys, each pairing the item registry key with a default-namespace identifier; create
 * builds the same kind of key for any identifier.
 */
public final class ItemTags {
    public static final TagKey<Item> ARMOR_ENCHANTABLE = bind("armor_enchantable");
    public static final TagKey<Item> ARROWS = bind("arrows");
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> BOATS = bind("boats");
    public static final TagKey<Item> CHEST_ARMOR_ENCHANTABLE = bind("chest_armor_enchantable");
    public static final TagKey<Item> COALS = bind("coals");
    public static final TagKey<Item> CUSHIONS = bind("cushions");
    public static final TagKey<Item> DYES = bind("dyes");
    public static final TagKey<Item> EGGS = bind("eggs");
    public static final TagKey<Item> FISHES = bind("fishes");
    public static final TagKey<Item> FOOT_ARMOR_ENCHANTABLE = bind("foot_armor_enchantable");
    public static final TagKey<Item> HEAD_ARMOR = bind("head_armor");
    public static final TagKey<Item> HEAD_ARMOR_ENCHANTABLE = bind("head_armor_enchantable");
    public static final TagKey<Item> HOES = bind("hoes");
    public static final TagKey<Item> MINING_ENCHANTABLE = bind("mining_enchantable");
    public static final TagKey<Item> NETHERITE_TOOL_MATERIALS = bind("netherite_tool_materials");
    public static final TagKey<Item> PICKAXES = bind("pickaxes");
    public static final TagKey<Item> PIGLIN_LOVED = bind("piglin_loved");
    public static final TagKey<Item> PLANKS = bind("planks");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> SPEARS = bind("spears");
    public static final TagKey<Item> SULFUR_CUBE_ARCHETYPE_BOUNCY = bind("sulfur_cube_archetype_bouncy");
    public static final TagKey<Item> SULFUR_CUBE_ARCHETYPE_EXPLOSIVE = bind("sulfur_cube_archetype_explosive");
    public static final TagKey<Item> SULFUR_CUBE_SWALLOWABLE = bind("sulfur_cube_swallowable");
    public static final TagKey<Item> SWORDS = bind("swords");
    public static final TagKey<Item> TRIDENT_ENCHANTABLE = bind("trident_enchantable");
    public static final TagKey<Item> WEAPON_ENCHANTABLE = bind("weapon_enchantable");

    private ItemTags() {}

    public static TagKey<Item> create(Identifier id) { return TagKey.create(Registries.ITEM, id); }

    private static TagKey<Item> bind(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
