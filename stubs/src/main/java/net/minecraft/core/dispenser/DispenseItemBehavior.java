// Plain stand-in for the host's net.minecraft.core.dispenser.DispenseItemBehavior, for building and running this mod here; not the host's code.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    ItemStack dispense(BlockSource source, ItemStack stack);
}
