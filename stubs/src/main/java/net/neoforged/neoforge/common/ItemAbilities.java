// Plain stand-in for the host's net.neoforged.neoforge.common.ItemAbilities, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility SHEARS_HARVEST = ItemAbility.get("shears_harvest");
}
