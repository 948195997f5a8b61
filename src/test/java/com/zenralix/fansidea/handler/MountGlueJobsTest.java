/*
 * Checks the mount glue. It can be used by a riding entity on itself, or applied to another living
 * rider. Either way it costs one item and sets the glued-state attachment. It then keeps the rider
 * seated through dismount and eject attempts. Only the mount being discarded or the rider dying
 * frees the rider and clears the flag.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.ShoppingCartEntity;
import com.zenralix.fansidea.handler.balloon.BalloonJobsTest;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J107: mount glue keeps a rider on its mount until one of them is gone. */
class MountGlueJobsTest extends ModTest {
    @Test
    void j107GluedRiderCannotDismountUntilTheMountIsGone() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack glue = new ItemStack(ZenraLixFansIdeaItems.MOUNT_GLUE.get(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, glue);
        // Not riding: nothing to glue.
        assertEquals(InteractionResult.PASS, glue.getItem().use(level, player, InteractionHand.MAIN_HAND));
        ShoppingCartEntity cart = BalloonJobsTest.spawn(level, ZenraLixFansIdeaEntities.SHOPPING_CART.get(), 0, 64, 0);
        player.startRiding(cart);
        assertEquals(InteractionResult.SUCCESS, glue.getItem().use(level, player, InteractionHand.MAIN_HAND));
        // One successful use takes exactly one item from the stack of 3.
        assertEquals(2, glue.getCount());
        assertTrue(player.getData(ZenraLixFansIdeaData.GLUED_STATE));
        // A second use while already glued passes without effect.
        assertEquals(InteractionResult.PASS, glue.getItem().use(level, player, InteractionHand.MAIN_HAND));

        // The glued rider ignores a normal dismount and stays on the same cart.
        player.stopRiding();
        assertSame(cart, player.getVehicle());
        // Discarding the mount frees the rider and clears its glued flag.
        cart.discard();
        assertNull(player.getVehicle());
        assertFalse(player.getData(ZenraLixFansIdeaData.GLUED_STATE));
    }

    @Test
    void glueOnAnotherRiderHoldsItUntilTheRiderDies() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack glue = new ItemStack(ZenraLixFansIdeaItems.MOUNT_GLUE.get());
        ShoppingCartEntity cart = BalloonJobsTest.spawn(level, ZenraLixFansIdeaEntities.SHOPPING_CART.get(), 0, 64, 0);
        Zombie zombie = BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 0, 64, 0);
        zombie.startRiding(cart);
        // Applied to another entity from a stack of one, a successful glue empties the stack; the
        // player does not need to hold it.
        assertEquals(InteractionResult.SUCCESS, glue.getItem().interactLivingEntity(glue, player, zombie, InteractionHand.MAIN_HAND));
        assertTrue(glue.isEmpty());
        // Ejecting passengers leaves the glued zombie on the cart.
        cart.ejectPassengers();
        assertSame(cart, zombie.getVehicle());
        // Killing the rider ends the hold: it has no vehicle, its glued flag is cleared, and the
        // cart is empty.
        zombie.kill(level);
        assertNull(zombie.getVehicle());
        assertFalse(zombie.getData(ZenraLixFansIdeaData.GLUED_STATE));
        assertTrue(cart.getPassengers().isEmpty());
    }
}
