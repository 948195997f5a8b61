// Plain stand-in for the host's net.minecraft.world.item.FireworkRocketItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) { super(properties); }
}
