// Plain stand-in for the host's net.minecraft.tags.EnchantmentTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> CURSE = bind("curse");

    private EnchantmentTags() {}

    private static TagKey<Enchantment> bind(String name) { return TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name)); }
}
