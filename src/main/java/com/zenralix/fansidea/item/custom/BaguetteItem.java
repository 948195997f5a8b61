/*
 * An edible baguette that wears out and hits weaker as it is eaten. When the player finishes
 * eating on the server, it feeds the player from the FOOD component, lowers the main-hand attack
 * damage modifier and deals 3 durability damage.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class BaguetteItem extends Item {
	private static final int DURABILITY_PER_BITE = 3;
	private static final float BASE_ATTACK_DAMAGE = 5.0F;
	private static final float ATTACK_SPEED = -2.4F;

	public BaguetteItem(Properties properties) {
		super(properties);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		if (entity instanceof Player player && !level.isClientSide()) {
			FoodProperties food = stack.get(DataComponents.FOOD);
			if (food != null) {
				player.getFoodData().eat(food);
			}
			int currentDamage = stack.getDamageValue();
			int newDamage = currentDamage + DURABILITY_PER_BITE;

			// Attack is recalculated only when the bite will not break the stack; for example,
			// damage 6 becomes 9, 9 / 3 = 3 bites, so attack is 5 − 3 = 2, and it never goes below
			// 0.
			if (newDamage < stack.getMaxDamage()) {
				int bitesTaken = newDamage / DURABILITY_PER_BITE;
				float newAttack = Math.max(0.0F, BASE_ATTACK_DAMAGE - bitesTaken);
				stack.set(DataComponents.ATTRIBUTE_MODIFIERS, createAttributes(newAttack));
			}
			
			stack.hurtAndBreak(DURABILITY_PER_BITE, player, EquipmentSlot.MAINHAND);
		}

		return stack;
	}

	/**
	 * The damage modifier adds attackDamage − 1 to the player's base attack damage of 1, so the
	 * total equals attackDamage; attack speed stays fixed at −2.4.
	 */
	private static ItemAttributeModifiers createAttributes(float attackDamage) {
		return ItemAttributeModifiers.builder()
				.add(
						Attributes.ATTACK_DAMAGE,
						new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage - 1.0D, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND
				)
				.add(
						Attributes.ATTACK_SPEED,
						new AttributeModifier(BASE_ATTACK_SPEED_ID, ATTACK_SPEED, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND
				)
				.build();
	}
}
