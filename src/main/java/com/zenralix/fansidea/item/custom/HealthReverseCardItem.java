/*
 * Reflects damage when a player uses the card and turns the amount beyond their missing health
 * into Health Boost; when the card's holder dies it only reflects damage. The optional dye color
 * goes to UnoDamageHandler with a flag that is true only when a color is set.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.handler.UnoDamageHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * 花色反转牌。
 *
 * <p>使用时：反射伤害，超出所缺生命的部分转为生命提升效果。</p>
 * <p>附着者死亡时：反射其伤害。</p>
 */
public class HealthReverseCardItem extends ReverseCardItem {
    public static final int MAX_HEALTH_BOOST_LEVEL = 10;
    private final @Nullable DyeColor color;

    public HealthReverseCardItem(Item.Properties properties) {
        this(properties, null);
    }

    public HealthReverseCardItem(Item.Properties properties, @Nullable DyeColor color) {
        super(properties);
        this.color = color;
    }

    public @Nullable DyeColor getColor() { return color; }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        float reflected = UnoDamageHandler.reflectDamage(user, color, color != null, level);
        // Zero or less means nothing was reflected, so no overheal is granted.
        if (reflected <= 0) return;
        applyOverheal(user, reflected);
    }

    @Override
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        UnoDamageHandler.reflectDamageOnDeath(dead, color, color != null, level);
    }

    private static void applyOverheal(ServerPlayer user, float reflected) {
        // Only reflected damage beyond missing health counts. Example: max 20, health 14,
        // reflected 30 gives over 24, 12 hearts, 12 / 4 = 3, so Health Boost level 3 (amplifier 2)
        // for 600 ticks; any positive excess below 8 still yields level 1, and
        // MAX_HEALTH_BOOST_LEVEL caps it.
        float over = reflected - (user.getMaxHealth() - user.getHealth());
        if (over <= 0) return;
        int hearts = (int)(over / 2.0F);
        int levelNum = Math.min(MAX_HEALTH_BOOST_LEVEL, Math.max(1, hearts / 4));
        user.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 600, levelNum - 1, false, false));
    }

}
