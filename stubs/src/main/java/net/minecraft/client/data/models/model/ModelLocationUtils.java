// Plain stand-in for the host's net.minecraft.client.data.models.model.ModelLocationUtils, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Model ids from registry names: &lt;ns&gt;:block/&lt;name&gt;&lt;suffix&gt; and &lt;ns&gt;:item/&lt;name&gt;&lt;suffix&gt;. */
public class ModelLocationUtils {
    public static Identifier getModelLocation(Block block) { return getModelLocation(block, ""); }

    public static Identifier getModelLocation(Block block, String suffix) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + suffix);
    }

    public static Identifier getModelLocation(Item item) { return getModelLocation(item, ""); }

    public static Identifier getModelLocation(Item item, String suffix) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath() + suffix);
    }
}
