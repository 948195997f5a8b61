package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.StaplerContents;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * Staple item - ammunition for the stapler.
 */
public class StapleItem extends Item {

    /**
     * Fixed at construction, so each staple type is a separate item with its own id.
     */
    private final StaplerContents.StapleType stapleType;

    /**
     * Create a new staple item
     *
     * @param stapleType The type of this staple
     * @param id         Item registry identifier
     */
    public StapleItem(StaplerContents.StapleType stapleType, Identifier id) {
        // Up to 16 per stack, and every loader takes one at a time.
        super(new Properties()
                .stacksTo(16)
                .setId(ResourceKey.create(Registries.ITEM, id)));
        this.stapleType = stapleType;
    }

    /**
     * Get the staple type
     */
    public StaplerContents.StapleType getStapleType() {
        return this.stapleType;
    }
}
