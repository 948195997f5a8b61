/*
 * Tests the ender boat's grappling hook along the same client-to-server path a real rider uses.
 * pressAttack yields the payloads the client would send, and NetworkRegistry.handleOnServer runs
 * the server handler for the player. The boat and fire helpers build that state. The tests then
 * call the hook's hit methods directly with made-up hit results instead of ticking it into a
 * target. A block hit moves the boat with its rider, a mob hit seats or pulls the mob, and a rider
 * without an ender boat gets no hook.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.network.hook.HookFirePayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J89: the ender boat's rider fires a grappling hook; a block hit pulls the boat there, a mob hit brings the mob. */
class EnderGrapplingHookJobsTest extends ModTest {
    /**
     * The boat is created with a null spawn reason, placed at a block centre at y 64 and added to
     * the level, so it exists as a vehicle the player can ride.
     */
    private static EnderBoatEntity boat(ServerLevel level) {
        EnderBoatEntity boat = ZenraLixFansIdeaEntities.ENDER_BOAT.get().create(level, null);
        boat.setPos(0.5, 64, 0.5);
        level.addFreshEntity(boat);
        return boat;
    }

    /** The rider presses attack on its client; the sent payload is handled by the server. */
    private static EnderGrapplingHookEntity fire(ServerLevel level, ServerPlayer player, float xRot, float yRot) {
        // The client must send exactly one HookFirePayload carrying the same pitch and yaw. Any
        // other or extra payload fails before the server handles it.
        List<CustomPacketPayload> sent = JobSupport.pressAttack(server(), ZenraLixFansIdeaEntities.ENDER_BOAT.get(), xRot, yRot);
        assertEquals(List.of(new HookFirePayload(xRot, yRot)), sent);
        NetworkRegistry.handleOnServer(sent.getFirst(), player);
        // The search box reaches 3 blocks around the player. Asserting a single hook also shows
        // that one press spawns no more than one hook.
        List<EnderGrapplingHookEntity> hooks = level.getEntitiesOfClass(EnderGrapplingHookEntity.class, player.getBoundingBox().inflate(3));
        assertEquals(1, hooks.size());
        return hooks.getFirst();
    }

    @Test
    void j89HookFiredFromBoatPullsBoatOntoTheBlockItHits() {
        ServerLevel level = newLevel();
        EnderBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.startRiding(boat, true, false);
        EnderGrapplingHookEntity hook = fire(level, player, 0.0F, 0.0F);
        // The hook's owner is the boat, not the player who fired it.
        assertSame(boat, hook.getOwner());
        // The hook spawns half a block above the boat's origin at 0.5, 64, 0.5. With zero pitch
        // and yaw it moves 1.5 per tick along +Z.
        assertEquals(new Vec3(0.5, 64.5, 0.5), hook.position());
        assertEquals(1.5, hook.getDeltaMovement().z, 1e-6);

        // The stone is placed first so the hit refers to a real block. The hit point 0.5, 65.0,
        // 8.5 is the centre of the top face of the block at z 8.
        level.setBlockAndUpdate(new BlockPos(0, 64, 8), Blocks.STONE.defaultBlockState());
        hook.onHitBlock(new BlockHitResult(new Vec3(0.5, 65.0, 8.5), Direction.UP, new BlockPos(0, 64, 8), false));
        assertTrue(hook.isRemoved());
        // The boat (with its rider) now stands on the block that was hit.
        assertEquals(0.5, boat.getX(), 1e-9);
        assertEquals(8.5, boat.getZ(), 1e-9);
        // x and z must match the hit exactly, but y is checked as the range 65.0 to 65.5, on top
        // of the block.
        assertTrue(boat.getY() >= 65.0 && boat.getY() <= 65.5, "boat at " + boat.position());
        assertSame(boat, player.getVehicle());
    }

    @Test
    void j89HookHitMobIsSeatedOrBroughtNearWhenBoatIsFull() {
        ServerLevel level = newLevel();
        EnderBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.startRiding(boat, true, false);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(0.5, 64, 10.5);
        level.addFreshEntity(zombie);
        // The first mob hit takes the boat's free seat beside the player, so the zombie ends up
        // riding the boat.
        fire(level, player, 0.0F, 0.0F).onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertSame(boat, zombie.getVehicle());

        // With both seats taken the next mob lands 1.5 to 3 blocks from the rider instead.
        Zombie far = new Zombie(EntityTypes.ZOMBIE, level);
        // This zombie is 20 blocks ahead, so landing 1.5 to 3 blocks from the rider shows it was
        // pulled, not left in place.
        far.setPos(0.5, 64, 20.5);
        level.addFreshEntity(far);
        EnderGrapplingHookEntity hook = fire(level, player, 0.0F, 0.0F);
        hook.onHitEntity(new EntityHitResult(far, far.position()));
        assertTrue(hook.isRemoved());
        assertNull(far.getVehicle());
        // Only the horizontal distance to the rider is measured. The mob's height is not checked.
        double distance = Math.hypot(far.getX() - player.getX(), far.getZ() - player.getZ());
        assertTrue(distance >= 1.5 && distance <= 3.0, "distance " + distance);
    }

    @Test
    void j89HookIsNotFiredWithoutAnEnderBoat() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        // With a null vehicle type, pressAttack returns no payloads.
        assertTrue(JobSupport.pressAttack(server(), null, 0.0F, 0.0F).isEmpty(), "attack is left alone when riding nothing");
        // A payload is forced onto the server anyway, first with no vehicle and then riding an
        // assembled boat. This shows the server side also refuses to fire. The assembled boat is
        // never added to the level.
        NetworkRegistry.handleOnServer(new HookFirePayload(0.0F, 0.0F), player);
        player.startRiding(ZenraLixFansIdeaEntities.ASSEMBLED_BOAT.get().create(level, null), true, false);
        NetworkRegistry.handleOnServer(new HookFirePayload(0.0F, 0.0F), player);
        assertTrue(level.getEntitiesOfClass(EnderGrapplingHookEntity.class, player.getBoundingBox().inflate(3)).isEmpty());
    }
}
