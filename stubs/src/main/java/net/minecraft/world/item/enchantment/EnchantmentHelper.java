// Plain stand-in for the host's net.minecraft.world.item.enchantment.EnchantmentHelper, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Enchantment levels are read from the stack's ENCHANTMENTS component; the enchantment effects that the
 * host would run (damage, knockback, post-attack, attribute effects) are not simulated: values pass through.
 */
public class EnchantmentHelper {
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.set(DataComponents.ENCHANTMENTS, enchantments); }

    /** The durability an item loses after its enchantments' ITEM_DAMAGE value effects (AddValue) changed it. */
    public static int processDurabilityChange(ServerLevel level, ItemStack stack, int amount) {
        float value = amount;
        for (java.util.Map.Entry<Holder<Enchantment>, Integer> e : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels().entrySet()) {
            for (Object effect : e.getKey().value().effects().getOrDefault(EnchantmentEffectComponents.ITEM_DAMAGE, java.util.List.of())) {
                if (effect instanceof net.minecraft.world.item.enchantment.effects.AddValue add) value += add.value().calculate(e.getValue());
            }
        }
        return (int) value;
    }

    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) { return damage; }

    public static float modifyFallBasedDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) { return damage; }

    public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) { return knockback; }

    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {}

    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {}

    public static void doPostAttackEffectsWithItemSourceOnBreak(ServerLevel level, Entity target, DamageSource source, ItemStack weapon, Consumer<Item> onBreak) {}

    public static void forEachModifier(ItemStack stack, EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {}
}
