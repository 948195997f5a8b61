// Plain stand-in for the host's net.minecraft.world.item.BowItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
}
