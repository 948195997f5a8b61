// Plain stand-in for the host's net.minecraft.world.level.ItemLike, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
