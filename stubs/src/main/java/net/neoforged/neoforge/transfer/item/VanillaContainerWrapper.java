// Plain stand-in for the host's net.neoforged.neoforge.transfer.item.VanillaContainerWrapper, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** A ResourceHandler over a Container's slots: changes go straight into the container and are undone if the transaction aborts. */
public final class VanillaContainerWrapper implements ResourceHandler<ItemResource> {
    private final Container container;

    private VanillaContainerWrapper(Container container) { this.container = container; }

    public static ResourceHandler<ItemResource> of(Container container) { return new VanillaContainerWrapper(container); }

    @Override public int size() { return container.getContainerSize(); }
    @Override public ItemResource getResource(int index) { return ItemResource.of(container.getItem(index)); }
    @Override public int getAmountAsInt(int index) { return container.getItem(index).getCount(); }

    private void set(int index, ItemStack stack, TransactionContext transaction) {
        ItemStack before = container.getItem(index).copy();
        transaction.onAbort(() -> { container.setItem(index, before); container.setChanged(); });
        container.setItem(index, stack);
        container.setChanged();
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        ItemStack current = container.getItem(index);
        // Unlike NeoForge's wrapper, which also asks the container's canPlaceItem, this stub puts
        // any matching item into any slot.
        if (!current.isEmpty() && !resource.matches(current)) return 0;
        ItemStack template = resource.toStack(1);
        int limit = Math.min(container.getMaxStackSize(), template.getMaxStackSize());
        int inserted = Math.min(amount, limit - current.getCount());
        if (inserted <= 0) return 0;
        set(index, resource.toStack(current.getCount() + inserted), transaction);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        ItemStack current = container.getItem(index);
        if (current.isEmpty() || !resource.matches(current)) return 0;
        int extracted = Math.min(amount, current.getCount());
        int left = current.getCount() - extracted;
        set(index, left == 0 ? ItemStack.EMPTY : current.copyWithCount(left), transaction);
        return extracted;
    }
}
