/*
 * Tests the throwable cake. The thrown helper puts cakes in a player's hand, uses them and returns
 * the new projectile. The tests then call the projectile's hit methods directly instead of letting
 * it fly. A hit on a mob with an empty head slot must put the cake there, and the cake must carry
 * a camera overlay when worn. A hit on a helmeted mob, or on a block, must instead drop a single
 * cake item.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

/** J108: a thrown cake lands on the face (head slot) of a mob whose head is free, and shows the overlay. */
class CakeInFaceJobsTest extends ModTest {
    /**
     * Checks that each use spends one cake. It returns the last projectile found within 2 blocks
     * of the player, so a second throw in the same test picks up the newer cake.
     */
    static CakeInFaceProjectileEntity thrown(ServerLevel level, ServerPlayer player, int count) {
        ItemStack cakes = new ItemStack(ZenraLixFansIdeaItems.CAKE_IN_FACE.get(), count);
        player.setItemInHand(InteractionHand.MAIN_HAND, cakes);
        cakes.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(count - 1, cakes.getCount());
        return level.getEntitiesOfClass(CakeInFaceProjectileEntity.class, player.getBoundingBox().inflate(2)).getLast();
    }

    @Test
    void j108ThrownCakeEndsUpOnTheTargetsHead() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        CakeInFaceProjectileEntity cake = thrown(level, player, 2);
        // The projectile shows a single cake, even though the thrown stack held two.
        assertEquals(1, cake.getRenderItemStack().getCount());
        // The cake is launched 0.1 below eye height at a speed of 1.5.
        assertEquals(player.getEyeY() - 0.1, cake.getY(), 1e-9);
        assertEquals(1.5, cake.getDeltaMovement().length(), 1e-6);
        Zombie zombie = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 0, 64, 3);
        // Called directly, so the hit happens at once, with no travel and no chance of missing the
        // zombie 3 blocks away.
        cake.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(ZenraLixFansIdeaItems.CAKE_IN_FACE.get()));
        assertTrue(cake.isRemoved());
        // Worn on the head, it draws the cake overlay over the camera.
        assertEquals(Identifier.fromNamespaceAndPath("tanglanfansidea", "misc/cake_in_face"),
                zombie.getItemBySlot(EquipmentSlot.HEAD).get(DataComponents.EQUIPPABLE).cameraOverlay().orElseThrow());
    }

    @Test
    void cakeThatFindsNoFreeHeadDropsWhereItLands() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie helmeted = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 0, 64, 3);
        helmeted.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        CakeInFaceProjectileEntity cake = thrown(level, player, 1);
        cake.onHitEntity(new EntityHitResult(helmeted, helmeted.position()));
        // The helmet stays in place, so the cake finds no free head and drops.
        assertTrue(helmeted.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        CakeInFaceProjectileEntity onWall = thrown(level, player, 1);
        // This simulates hitting the north face of the block at the cake's own position.
        onWall.onHitBlock(new BlockHitResult(onWall.position(), Direction.NORTH, BlockPos.containing(onWall.position()), false));
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(4));
        // Two drops are expected, one from the helmeted hit and one from the wall, each a single
        // cake.
        assertEquals(2, drops.size());
        assertTrue(drops.stream().allMatch(d -> d.getItem().is(ZenraLixFansIdeaItems.CAKE_IN_FACE.get()) && d.getItem().getCount() == 1));
    }
}
