/*
 * Supplies a conditional item-model property that is true when a crossbow's charged projectiles
 * include a lit burner, as decided by AlcoholBurnerRules.hasLoadedLitBurner. The codec is a unit
 * codec, so the property carries no fields and every instance behaves the same.
 */
package com.zenralix.fansidea.item.render;

import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;

import org.jspecify.annotations.Nullable;

/** Selects the crossbow's lit model when a lit burner is loaded as a charged projectile. */
public record LitAlcoholBurnerCrossbowProperty() implements ConditionalItemModelProperty {
    public static final MapCodec<LitAlcoholBurnerCrossbowProperty> MAP_CODEC = MapCodec.unit(
            new LitAlcoholBurnerCrossbowProperty()
    );

    @Override
    public boolean get(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner, int seed, ItemDisplayContext displayContext) {
        // A stack with no charged-projectiles component is checked as ChargedProjectiles.EMPTY.
        // Level, owner, seed and display context play no part in the result.
        return AlcoholBurnerRules.hasLoadedLitBurner(
                itemStack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY)
        );
    }

    @Override
    public MapCodec<LitAlcoholBurnerCrossbowProperty> type() {
        return MAP_CODEC;
    }
}
