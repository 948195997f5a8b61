// Plain stand-in for the host's net.minecraft.world.item.TridentItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
}
