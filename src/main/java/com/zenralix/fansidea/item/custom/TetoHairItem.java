/*
 * Lets the item be put onto another living entity by using it on that entity: the stack's
 * equippable component, when present, equips the stack onto the target.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public class TetoHairItem extends Item {

    public TetoHairItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack item, Player player, LivingEntity entity, InteractionHand usedHand) {
        Equippable equippable = item.get(DataComponents.EQUIPPABLE);
        // Without the component it returns PASS, so other interaction handling can still run.
        return equippable != null ? equippable.equipOnTarget(player, entity, item) : InteractionResult.PASS;
    }
}
