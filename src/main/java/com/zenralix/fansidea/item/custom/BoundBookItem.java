package com.zenralix.fansidea.item.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * A book stapled shut by the stapler (StaplerItem binds the book in the other hand into one of
 * these). It does nothing else.
 */
public class BoundBookItem extends Item {
    public BoundBookItem(Identifier id) {
        super(new Properties()
                .setId(ResourceKey.create(Registries.ITEM, id)));
    }
}
