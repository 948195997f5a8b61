// Plain stand-in for the host's net.minecraft.world.item.component.Consumable, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

/** How long an item takes to consume, the sound, and what consuming it does. */
public record Consumable(float consumeSeconds, Holder<SoundEvent> sound, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() { return new Builder(); }

    /** Applies the consume effects on the server, then uses up one item. */
    public net.minecraft.world.item.ItemStack onConsume(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack) {
        if (!level.isClientSide()) onConsumeEffects.forEach(effect -> effect.apply(level, stack, entity));
        stack.consume(1, entity);
        return stack;
    }

    public static class Builder {
        private float consumeSeconds = 1.6F;
        private Holder<SoundEvent> sound = SoundEvents.GENERIC_EAT;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) { this.consumeSeconds = seconds; return this; }

        public Builder sound(Holder<SoundEvent> sound) { this.sound = sound; return this; }

        public Builder onConsume(ConsumeEffect effect) { effects.add(effect); return this; }

        public Consumable build() { return new Consumable(consumeSeconds, sound, List.copyOf(effects)); }
    }
}
