package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J104: falling debris (its only maker, DebrisEntity.create, has no caller in the mod). */
class DebrisJobsTest extends ModTest {
    static DebrisEntity debris(ServerLevel level, double x) {
        DebrisEntity debris = DebrisEntity.create(level, new Vec3(x, 80, 0), new ItemStack(Items.GLASS, 3));
        level.addFreshEntity(debris);
        return debris;
    }

    @Test
    void j104DebrisFallsAndHurtsTheFirstPlayerItTouchesOnce() {
        ServerLevel level = newLevel();
        DebrisEntity debris = debris(level, 0);
        assertEquals(3, debris.getRenderItemStack().getCount());
        debris.setDeltaMovement(0.5, 0.0, 0.0);
        tick(2);
        // Gravity 0.04 a tick, horizontal speed kept while airborne.
        assertEquals(new Vec3(0.5, -0.08, 0.0), debris.getDeltaMovement());
        assertEquals(80 - 0.04 - 0.08, debris.getY(), 1e-9);
        assertFalse(debris.hurtServer(level, level.damageSources().generic(), 10.0F));

        ServerPlayer first = join(level, debris.getX(), debris.getY(), 0), second = join(level, debris.getX(), debris.getY(), 0);
        tick(1);
        assertTrue(debris.isRemoved());
        assertEquals(1.0F, (first.getMaxHealth() - first.getHealth()) + (second.getMaxHealth() - second.getHealth()));
    }

    @Test
    void untouchedDebrisDespawnsAfter400Ticks() {
        ServerLevel level = newLevel();
        DebrisEntity debris = debris(level, 0);
        debris.setNoGravity(true);
        tick(400);
        assertFalse(debris.isRemoved());
        tick(1);
        assertTrue(debris.isRemoved());
    }
}
