package com.zenralix.fansidea.item.custom;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * 风扇扇叶。装在风扇上时，FanEntity 把各扇叶的 FanBladeStats 相加，
 * 并用扇叶的攻击伤害（主手攻击伤害修饰符）切割碰到的生物。
 */
public class FanBladeItem extends Item {
    private final FanBladeStats stats;

    /**
     * attackDamage becomes the blade's main-hand attack damage modifier, which is what
     * EnchantmentUtil.getAttackDamage reads when a blade cuts or is fired.
     */
    public FanBladeItem(float attackDamage, FanBladeStats stats, Properties properties) {
        super(properties.attributes(ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND
                )
                .build()));
        this.stats = stats;
    }

    public FanBladeStats getStats() {
        return this.stats;
    }
}
