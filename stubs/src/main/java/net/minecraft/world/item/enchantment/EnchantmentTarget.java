// Plain stand-in for the host's net.minecraft.world.item.enchantment.EnchantmentTarget, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

public enum EnchantmentTarget {
    ATTACKER,
    DAMAGING_ENTITY,
    VICTIM
}
