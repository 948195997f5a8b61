// Plain stand-in for the host's net.minecraft.world.item.enchantment.EnchantmentEffectComponents, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.component.DataComponentType;

/** Kinds of enchantment effects (keys of Enchantment.effects()). */
public class EnchantmentEffectComponents {
    /** Changes to the durability an item loses. */
    public static final DataComponentType<List<Object>> ITEM_DAMAGE = DataComponentType.<List<Object>>builder().build();
    /** Effects run after an attack. */
    public static final DataComponentType<List<Object>> POST_ATTACK = DataComponentType.<List<Object>>builder().build();
}
