/*
 * Reverse card that jumps the overworld clock forward by half a day and alters any ongoing rain.
 * This happens when a player uses it and when the entity it is attached to dies. Both paths share
 * toggleWeather, which needs a server level.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WeatherReverseCardItem extends ReverseCardItem {
    private static final long HALF_DAY_TICKS = 12000L;
    private static final int WEATHER_DURATION = 12000;

    public WeatherReverseCardItem(Properties properties) {
        super(properties);
    }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        if (level instanceof ServerLevel serverLevel) {
            toggleWeather(serverLevel);
        }
    }

    @Override
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        toggleWeather(level);
    }

    private static void toggleWeather(ServerLevel serverLevel) {
        long now = serverLevel.getOverworldClockTime();
        // Adding 12000 ticks, half of a 24000-tick day, turns day into night and back; for
        // example, time 1000 becomes 13000.
        long shifted = now + HALF_DAY_TICKS;
        Holder<WorldClock> overworldClock = serverLevel.registryAccess()
                .get(WorldClocks.OVERWORLD)
                .orElse(null);
        // If the overworld clock isn't registered, the time shift is skipped but the weather step
        // still runs.
        if (overworldClock != null) {
            serverLevel.clockManager().setTotalTicks(overworldClock, shifted);
        }

        boolean raining = serverLevel.isRaining();
        boolean thundering = serverLevel.isThundering();
        // Only rainy weather changes: rain is set to last 12000 more ticks, with thunder turned on
        // if it was off and off if it was on. Clear weather stays clear.
        if (raining) {
            serverLevel.getServer().setWeatherParameters(0, WEATHER_DURATION, true, !thundering);
        }
    }
}
