package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J106: a ping apple gives Ping Player, which keeps rolling the eater back to where it was 5 seconds ago. */
class PingAppleJobsTest extends ModTest {
    /** A level with a seeded random, so which once-a-second checks start a rollback is fixed; not ticked. */
    static final class SeededLevel extends ServerLevel {
        private final RandomSource random = RandomSource.create(42L);

        SeededLevel() {
            super(server(), ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                    Identifier.fromNamespaceAndPath("test", "ping")));
        }

        @Override
        public RandomSource getRandom() {
            return random;
        }
    }

    @Test
    void j106PingAppleRollsPositionHealthAndFoodBack() {
        SeededLevel level = new SeededLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack apple = new ItemStack(ZenraLixFansIdeaItems.PING_APPLE.get());
        apple.getItem().finishUsingItem(apple, level, player);
        assertEquals(600, player.getEffect(ZenraLixFansIdeaEffects.PING_PLAYER).getDuration());

        // The snapshot is taken every 100 effect ticks.
        for (int i = 0; i < 100; i++) player.tick();
        player.setPos(30.5, 70, 0.5);
        player.setHealth(5.0F);
        player.getFoodData().setFoodLevel(3);
        for (int i = 0; i < 80; i++) player.tick();
        assertEquals(new Vec3(0.5, 64, 0.5), player.position());
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertEquals(20, player.getFoodData().getFoodLevel());

        // Once the effect has run out, nothing is rolled back any more.
        for (int i = 0; i < 420; i++) player.tick();
        assertFalse(player.hasEffect(ZenraLixFansIdeaEffects.PING_PLAYER));
        player.setPos(40.5, 64, 0.5);
        for (int i = 0; i < 200; i++) player.tick();
        assertEquals(40.5, player.getX());
    }
}
