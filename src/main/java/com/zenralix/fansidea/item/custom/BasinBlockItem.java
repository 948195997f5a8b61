/*
 * A block item for a basin that can also be put on a living entity. Using it on an entity equips
 * the stack through its EQUIPPABLE component and returns whatever equipOnTarget reports. A stack
 * without that component passes the interaction on.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;

public class BasinBlockItem extends BlockItem {
	public BasinBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
		if (equippable != null) {
			return equippable.equipOnTarget(player, target, stack);
		}
		return InteractionResult.PASS;
	}
}
