// Plain stand-in for the host's net.minecraft.world.item.enchantment.ItemEnchantments, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/** Enchantment levels of a stack (value-equal by contents). */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) {
        Integer level = levels.get(enchantment);
        if (level == null) {
            for (Map.Entry<Holder<Enchantment>, Integer> e : levels.entrySet()) {
                // Unlike the host, a different holder with the same registry key also matches
                // here.
                if (e.getKey().unwrapKey().isPresent() && e.getKey().unwrapKey().equals(enchantment.unwrapKey())) return e.getValue();
            }
        }
        return level == null ? 0 : level;
    }

    public boolean isEmpty() { return levels.isEmpty(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) { this.levels = new LinkedHashMap<>(from.levels()); }

        public void set(Holder<Enchantment> enchantment, int level) {
            // Levels are not capped at 255 here, unlike the host.
            if (level <= 0) levels.remove(enchantment); else levels.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(Collections.unmodifiableMap(new LinkedHashMap<>(levels))); }
    }
}
