// Plain stand-in for the host's net.minecraft.core.dispenser.DefaultDispenseItemBehavior, for building and running this mod here; not the host's code.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) { return execute(source, stack); }

    /** What the dispenser does with the stack; the plain form leaves the stack as it is. */
    protected ItemStack execute(BlockSource source, ItemStack stack) { return stack; }
}
