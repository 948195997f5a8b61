// Plain stand-in for the host's net.neoforged.neoforge.transfer.item.ItemResource, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

/** An item with its components, without a count; equal when item and components are the same. */
public final class ItemResource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);

    private final ItemStack stack;

    private ItemResource(ItemStack stack) { this.stack = stack; }

    public static ItemResource of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1)); }

    public boolean isEmpty() { return this == EMPTY || stack.isEmpty(); }

    public ItemStack toStack(int count) { return isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(count); }

    /** True when the stack holds this item with the same components. */
    boolean matches(ItemStack other) { return isEmpty() ? other.isEmpty() : ItemStack.isSameItemSameComponents(stack, other); }

    @Override public boolean equals(Object o) { return o instanceof ItemResource r && (isEmpty() ? r.isEmpty() : !r.isEmpty() && ItemStack.isSameItemSameComponents(stack, r.stack)); }
    @Override public int hashCode() { return isEmpty() ? 0 : stack.getItem().hashCode(); }
    @Override public String toString() { return isEmpty() ? "ItemResource[empty]" : "ItemResource[" + stack.getItem() + "]"; }
}
