// Plain stand-in for the host's net.minecraft.world.entity.ai.attributes.AttributeModifier, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE
    }
}
