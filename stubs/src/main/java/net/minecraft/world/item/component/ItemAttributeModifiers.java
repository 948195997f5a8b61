// Plain stand-in for the host's net.minecraft.world.item.component.ItemAttributeModifiers, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** Attribute modifiers an item gives while worn or held in a slot group. */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public static Builder builder() { return new Builder(); }

    /** base plus the ADD_VALUE modifiers of the attribute that apply in the slot. */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double value = base;
        for (Entry e : modifiers) {
            if (e.attribute().value() == attribute.value() && e.matches(slot) && e.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                value += e.modifier().amount();
            }
        }
        return value;
    }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        boolean matches(EquipmentSlot equipmentSlot) {
            String group = slot.name();
            String name = equipmentSlot.name();
            if (group.equals(name) || group.equals("ANY")) return true;
            if (group.equals("ARMOR")) return name.equals("HEAD") || name.equals("CHEST") || name.equals("LEGS") || name.equals("FEET") || name.equals("BODY");
            if (group.equals("HAND")) return name.equals("MAINHAND") || name.equals("OFFHAND");
            return false;
        }
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries)); }
    }
}
