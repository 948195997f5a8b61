/*
 * Dye-colored soap item, plus lookups that find a player's first soap and its color, falling back
 * to white when the player carries none.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LiquidSoapItem extends Item {
    public static final int MAX_DURABILITY = 50;
    /**
     * Packed color of white dye; getFirstSoapColor returns it when no soap is found.
     */
    public static final int DEFAULT_COLOR = DyeColor.WHITE.getTextureDiffuseColor();

    private final DyeColor color;

    public LiquidSoapItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor getColor() { return color; }
    public int getColorValue() { return color.getTextureDiffuseColor(); }

    /** Returns the first liquid soap found in the player's inventory, or EMPTY. */
    public static ItemStack findFirstSoap(Player player) {
        // Search order is off hand, then main hand, then the non-equipment inventory slots by
        // index, so a held soap wins over one in the inventory.
        ItemStack offhand = player.getOffhandItem();
        if (offhand.getItem() instanceof LiquidSoapItem) return offhand;
        ItemStack mainhand = player.getMainHandItem();
        if (mainhand.getItem() instanceof LiquidSoapItem) return mainhand;
        NonNullList<ItemStack> items = player.getInventory().getNonEquipmentItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.getItem() instanceof LiquidSoapItem) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** Returns the RGB color of the first liquid soap in the player's inventory, or white. */
    public static int getFirstSoapColor(Player player) {
        ItemStack soap = findFirstSoap(player);
        // Pattern matching on the item also covers the EMPTY result, whose item is not soap, so it
        // drops to the default.
        if (soap.getItem() instanceof LiquidSoapItem ls) return ls.getColorValue();
        return DEFAULT_COLOR;
    }

}
