// Plain stand-in for the host's net.neoforged.neoforge.capabilities.Capabilities, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

public class Capabilities {
    public static class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = BlockCapability.create(Identifier.fromNamespaceAndPath("neoforge", "item_handler"));
        public static final EntityCapability<ResourceHandler<ItemResource>, Void> ENTITY = EntityCapability.create(Identifier.fromNamespaceAndPath("neoforge", "item_handler"));
    }
}
