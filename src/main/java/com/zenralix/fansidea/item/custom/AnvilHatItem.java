package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.gameplay.flattening.FlatteningEffect;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * An anvil worn as a hat. While it sits in the head slot it squashes its wearer under
 * FLATTENING_SOURCE; the renderers undo that squash for the hat itself.
 */
public class AnvilHatItem extends Item {
    public static final Identifier FLATTENING_SOURCE = Identifier.fromNamespaceAndPath("tanglanfansidea", "anvil_hat");

    /**
     * The wearer sinks to 60 % of its height and widens by a quarter over half a second.
     */
    private static final int FLATTEN_TICKS = 10;
    private static final float VERTICAL_SCALE = 0.6F;
    private static final float HORIZONTAL_SCALE = 1.25F;

    public AnvilHatItem(Properties properties) {
        super(properties);
    }

    /**
     * Worn on the head, the squash is started once and then left alone. Anywhere else in the
     * inventory the squash is taken off again, unless another anvil hat is on the head. The effect
     * is not saved; after a reload a worn hat starts it anew.
     */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        if (slot == EquipmentSlot.HEAD) {
            if (!EntityFlattening.hasSource(living, FLATTENING_SOURCE)) {
                EntityFlattening.set(living, FLATTENING_SOURCE, FlatteningEffect.linear(
                        level.getGameTime(), FLATTEN_TICKS, VERTICAL_SCALE, HORIZONTAL_SCALE, false));
            }
        } else if (!(living.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof AnvilHatItem)) {
            EntityFlattening.clear(living, FLATTENING_SOURCE);
        }
    }
}
