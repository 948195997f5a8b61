/*
 * A boat that drops the ender boat item and keeps a hook cooldown. tick counts it down toward
 * zero, onHookFired resets it, and canFireHook reports when it has run out. hasFreeSeat compares
 * the current riders with the seat limit.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class EnderBoatEntity extends Boat {
    private static final int HOOK_COOLDOWN_TICKS = 0;

    private int hookCooldown = 0;

    public EnderBoatEntity(EntityType<? extends Boat> type, Level level) {
        super(type, level, () -> (Item) ZenraLixFansIdeaItems.ENDER_BOAT.get());
    }

    @Override
    public void tick() {
        super.tick();
        if (hookCooldown > 0) hookCooldown--;
    }

    public boolean canFireHook() {
        return hookCooldown <= 0;
    }

    public void onHookFired() {
        // With HOOK_COOLDOWN_TICKS at 0, canFireHook is true again as soon as the hook has fired.
        hookCooldown = HOOK_COOLDOWN_TICKS;
    }

    public boolean hasFreeSeat() {
        return getPassengers().size() < getMaxPassengers();
    }
}
