// Plain stand-in for the host's net.minecraft.world.item.enchantment.Enchantment, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;

/** An enchantment: its description, its definition and the effects it carries, by effect component. */
public record Enchantment(Component description, EnchantmentDefinition definition, Map<DataComponentType<?>, List<Object>> effects) {
    public static Cost dynamicCost(int base, int perLevelAboveFirst) { return new Cost(base, perLevelAboveFirst); }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost,
            int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Builder enchantment(EnchantmentDefinition definition) { return new Builder(definition); }

    public record Cost(int base, int perLevelAboveFirst) {
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost,
            int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    /** An effect that acts on one party of an attack (see withEffect with targets). */
    public record TargetedEffect(EnchantmentTarget enchanted, EnchantmentTarget affected, Object effect) {
    }

    public static class Builder {
        private final EnchantmentDefinition definition;
        private final Map<DataComponentType<?>, List<Object>> effects = new LinkedHashMap<>();

        public Builder(EnchantmentDefinition definition) { this.definition = definition; }

        public Builder withEffect(DataComponentType<?> type, Object effect) {
            // Effects are stored bare, with no requirements, while the host's builder wraps each
            // one in a conditional effect under its component.
            effects.computeIfAbsent(type, t -> new ArrayList<>()).add(effect);
            return this;
        }

        public Builder withEffect(DataComponentType<?> type, EnchantmentTarget enchanted, EnchantmentTarget affected, Object effect) {
            return withEffect(type, new TargetedEffect(enchanted, affected, effect));
        }

        public Enchantment build(Identifier id) {
            return new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()), definition, effects);
        }
    }
}
