// Plain stand-in for the host's net.minecraft.client.resources.model.cuboid.ItemTransforms, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.cuboid;

import java.util.Map;
import net.minecraft.world.item.ItemDisplayContext;

/** The display transform per context; contexts without one have none. */
public record ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
    public ItemTransform getTransform(ItemDisplayContext context) { return this.transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM); }
}
