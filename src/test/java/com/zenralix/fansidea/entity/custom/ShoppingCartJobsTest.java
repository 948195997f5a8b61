/*
 * Tests driving the shopping cart: acceleration toward a speed cap, the heading and strafe
 * following the driver, sideways drift flags on an unridden cart, and the server leaving a
 * player-driven cart alone. Each test builds its own level and cart through the two static
 * helpers. The client tests pair a ClientLevel with a LocalPlayer, so a cart tick runs the
 * movement that the driver's client integrates. The server test uses ModTest's newLevel, join and
 * tick instead. Riders board through interact or startRiding before any tick, because the
 * controlling passenger decides which side moves the cart.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J94: driving a shopping cart (its movement is integrated on the driving player's client). */
class ShoppingCartJobsTest extends ModTest {
    /**
     * Builds an overworld client level on the test server's registries, so entities ticked in it
     * act as client-side copies driven by a LocalPlayer.
     */
    static ClientLevel clientLevel() {
        return new ClientLevel(Level.OVERWORLD, server().registryAccess());
    }

    /**
     * Creates a cart at (x, 64, 0) and adds it to the given level, so positions asserted later are
     * offsets from x along Z.
     */
    static ShoppingCartEntity cart(Level level, double x) {
        ShoppingCartEntity cart = ZenraLixFansIdeaEntities.SHOPPING_CART.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        cart.setPos(x, 64, 0);
        level.addFreshEntity(cart);
        return cart;
    }

    @Test
    void j94DriverPushesCartForwardWithInertiaAndSpeedCap() {
        ClientLevel level = clientLevel();
        ShoppingCartEntity cart = cart(level, 0);
        // The player boards through interact before the zombie starts riding, and the test expects
        // that first passenger to be the controlling one.
        LocalPlayer driver = new LocalPlayer(level, new ClientPacketListener());
        Zombie rider = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        assertEquals(InteractionResult.SUCCESS, cart.interact(driver, InteractionHand.MAIN_HAND, cart.position()));
        rider.startRiding(cart);
        assertSame(driver, cart.getControllingPassenger());
        // The driver sits 0.5 behind the centre, the second rider 0.5 ahead.
        assertEquals(-0.5, cart.getPassengerRidingPosition(driver).z, 1e-9);
        assertEquals(0.5, cart.getPassengerRidingPosition(rider).z, 1e-9);

        // Full forward input: one tick adds 0.05 of speed along +Z and moves the cart by that same
        // 0.05, so at yaw 0 forward is +Z.
        driver.zza = 1.0F;
        cart.tick();
        assertEquals(0.05, cart.getDeltaMovement().z, 1e-9);
        assertEquals(0.05, cart.getZ(), 1e-9);
        // Sixty more ticks at the same input must leave horizontal speed held exactly at the 0.6
        // cap, as the 1e-9 tolerance demands.
        for (int i = 0; i < 60; i++) cart.tick();
        Vec3 v = cart.getDeltaMovement();
        assertEquals(0.6, v.horizontalDistance(), 1e-9);
        assertTrue(cart.isMoving());
        assertTrue(cart.runState.isStarted());
        assertEquals(0, cart.getTurn());

        // The heading follows the driver's view by 15 % of the gap a tick.
        driver.setYRot(90.0F);
        cart.tick();
        // Worked: the gap from the cart's yaw 0 to the driver's 90 is 90, and 15 % of 90 is 13.5.
        assertEquals(13.5F, cart.getYRot(), 1e-4F);
    }

    @Test
    void cartStrafesTheWayTheDriversOwnInputMovesAndFlagsSidewaysDrift() {
        ClientLevel level = clientLevel();
        ShoppingCartEntity cart = cart(level, 0);
        LocalPlayer driver = new LocalPlayer(level, new ClientPacketListener());
        driver.startRiding(cart);
        // Facing west (yaw 90): the driver's right is -Z.
        cart.setYRot(90.0F);
        driver.setYRot(90.0F);
        // Pure strafe input of 1 with no forward input.
        driver.xxa = 1.0F;
        cart.tick();
        // The driver's own strafe input, turned by its yaw, points the way the cart must go.
        driver.moveRelative(1.0F, new Vec3(driver.xxa, 0.0, driver.zza));
        // Only signs are compared, so the check rests on the game's own rotation of input rather
        // than on a hand-worked direction.
        assertEquals(Math.signum(driver.getDeltaMovement().z), Math.signum(cart.getDeltaMovement().z));
        // A strafe tick adds 0.03 sideways, less than the 0.05 forward step.
        assertEquals(0.03, Math.abs(cart.getDeltaMovement().z), 1e-6);

        // Unridden (so moved by the server) and sliding to its right (-Z at yaw 90) faster than 0.12 a tick: a right drift.
        ShoppingCartEntity sliding = cart(newLevel(), 10);
        sliding.setYRot(90.0F);
        // At yaw 90 a Z velocity of -0.3 is 0.3 to the right, above 0.12, so getTurn gives 1; the
        // later +0.1 on Z is leftward and below 0.12, so getTurn returns to 0.
        sliding.setDeltaMovement(-0.3, 0.0, -0.3);
        sliding.tick();
        assertEquals(1, sliding.getTurn());
        sliding.setDeltaMovement(-0.3, 0.0, 0.1);
        sliding.tick();
        assertEquals(0, sliding.getTurn());
    }

    @Test
    void serverLeavesAPlayerDrivenCartToTheClientAndSeatsOnlyEmptyHands() {
        ServerLevel level = newLevel();
        ShoppingCartEntity cart = cart(level, 0);
        ServerPlayer player = join(level, 0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        // Holding a stick, the interaction only passes.
        assertEquals(InteractionResult.PASS, cart.interact(player, InteractionHand.MAIN_HAND, cart.position()));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Sneaking with an empty hand also passes and leaves the player unmounted.
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, cart.interact(player, InteractionHand.MAIN_HAND, cart.position()));
        assertNull(player.getVehicle());
        player.setShiftKeyDown(false);
        // Empty hand without sneaking seats the player as driver.
        cart.interact(player, InteractionHand.MAIN_HAND, cart.position());
        player.zza = 1.0F;
        // Three server ticks with forward input leave velocity exactly zero.
        tick(3);
        assertEquals(Vec3.ZERO, cart.getDeltaMovement());
        // Damage never breaks it.
        assertFalse(cart.hurtServer(level, level.damageSources().generic(), 100.0F));
        assertFalse(cart.isRemoved());
    }
}
