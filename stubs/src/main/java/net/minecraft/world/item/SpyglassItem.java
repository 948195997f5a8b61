// Plain stand-in for the host's net.minecraft.world.item.SpyglassItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class SpyglassItem extends Item {
    public SpyglassItem(Properties properties) { super(properties); }
}
