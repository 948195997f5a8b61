/*
 * Has no tick behaviour of its own; it carries only its category and colour, and other code checks
 * whether it is present.
 */
package com.zenralix.fansidea.effect.custom;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * 咬到舌头：只作为标记，MobilePhoneAttackHandler 在效果期间阻止进食。
 */
public class BittenTongueEffect extends MobEffect {
    public BittenTongueEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
