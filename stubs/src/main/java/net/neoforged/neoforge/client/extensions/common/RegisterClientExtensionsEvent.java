// Plain stand-in for the host's net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects the client extensions given to items. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items = new IdentityHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (this.items.putIfAbsent(item, extensions) != null) throw new IllegalStateException("Item " + item + " already has client extensions");
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() { return Collections.unmodifiableMap(items); }
}
