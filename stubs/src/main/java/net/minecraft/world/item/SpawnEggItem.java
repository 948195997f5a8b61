// Plain stand-in for the host's net.minecraft.world.item.SpawnEggItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) { super(properties); }
}
