// Plain stand-in for the host's net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect, for building and running this mod here; not the host's code.
package net.minecraft.world.item.consume_effects;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects) implements ConsumeEffect {
    public ApplyStatusEffectsConsumeEffect(MobEffectInstance effect) { this(List.of(effect)); }
}
