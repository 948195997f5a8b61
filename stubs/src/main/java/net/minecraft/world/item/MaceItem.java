// Plain stand-in for the host's net.minecraft.world.item.MaceItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) { super(properties); }
}
