/*
 * Checks the battledore and shuttlecocks. Right-clicking cycles the battledore's mode. Hitting a
 * mob turns it into a flying shuttlecock that becomes the mob again where it lands, even after
 * being saved and loaded. Left-clicking a block relaunches a nearby shuttlecock, and in one mode
 * lifts the block. Thrown shuttlecocks hit, bounce, land and can be picked up again. Every entity
 * lookup uses the AROUND box, and each test drives hits by posting events or calling onHitEntity
 * and onHitBlock directly.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.data.component.BattledoreMode;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.handler.balloon.BalloonJobsTest;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** J59 (battledore modes and swings) and J60 (thrown shuttlecocks). */
class BattledoreJobsTest extends ModTest {
    /**
     * Covers 10 blocks each way from the origin and y 54 to 74, around the players joined at (0,
     * 64, 0).
     */
    private static final AABB AROUND = new AABB(-10, 54, -10, 10, 74, 10);

    @Test
    void j59RightClickCyclesTheModeFromLiftAndWraps() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack battledore = new ItemStack(BATTLEDORE.get());
        player.setItemInHand(MAIN_HAND, battledore);
        List<BattledoreMode> seen = new ArrayList<>();
        // The mode after the first use is LIFT. The fifth use comes back to LIFT after VERTICAL,
        // so there are four modes in this order.
        for (int i = 0; i < 5; i++) {
            battledore.getItem().use(level, player, MAIN_HAND);
            seen.add(battledore.get(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get()));
        }
        assertEquals(List.of(BattledoreMode.LIFT, BattledoreMode.CLEAR, BattledoreMode.SMASH, BattledoreMode.VERTICAL, BattledoreMode.LIFT), seen);
    }

    @Test
    void j59SwingTurnsNearbyMobsIntoShuttlecocksThatLandAsTheMobAgain() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        player.setItemInHand(MAIN_HAND, new ItemStack(BATTLEDORE.get()));
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(0, 64, 2);
        zombie.setHealth(13.0F);
        level.addFreshEntity(zombie);

        // The attack is cancelled, so it does no normal damage. Instead the zombie is removed and
        // one living shuttlecock takes its place.
        AttackEntityEvent attack = NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie));

        assertTrue(attack.isCanceled());
        assertTrue(zombie.isRemoved());
        List<LivingShuttlecockEntity> shuttles = level.getEntitiesOfClass(LivingShuttlecockEntity.class, AROUND);
        assertEquals(1, shuttles.size());
        LivingShuttlecockEntity shuttle = shuttles.getFirst();
        // LIFT with a level look along +z: (0, 0.5, 0.25) normalised, times 0.9
        Vec3 lift = new Vec3(0, 0.5, 0.25).normalize().scale(0.9);
        assertEquals(lift.y, shuttle.getDeltaMovement().y, 1.0E-9);
        assertEquals(lift.z, shuttle.getDeltaMovement().z, 1.0E-9);

        // The zombie reappears exactly at the hit point with its health of 13, set before the
        // swing.
        shuttle.onHitBlock(new BlockHitResult(new Vec3(3, 65, 4), Direction.UP, new BlockPos(3, 64, 4), false));
        assertTrue(shuttle.isRemoved());
        List<Zombie> back = level.getEntitiesOfClass(Zombie.class, AROUND);
        assertEquals(1, back.size());
        assertEquals(new Vec3(3, 65, 4), back.getFirst().position());
        assertEquals(13.0F, back.getFirst().getHealth(), "the same mob, as it was saved");
    }

    @Test
    void aShuttlecockInFlightStillCarriesItsMobAfterAReload() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        player.setItemInHand(MAIN_HAND, new ItemStack(BATTLEDORE.get()));
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 0, 64, 2)));
        LivingShuttlecockEntity shuttle = level.getEntitiesOfClass(LivingShuttlecockEntity.class, AROUND).getFirst();

        // The copy is rebuilt from saved data. The original is discarded first, so the single
        // zombie afterwards can only come from the copy.
        LivingShuttlecockEntity loaded = (LivingShuttlecockEntity) JobSupport.reloaded(shuttle);
        shuttle.discard();
        level.addFreshEntity(loaded);
        loaded.onHitBlock(new BlockHitResult(new Vec3(3, 65, 4), Direction.UP, new BlockPos(3, 64, 4), false));
        assertEquals(1, level.getEntitiesOfClass(Zombie.class, AROUND).size());
    }

    @Test
    void j59SmashRelaunchesAShuttleDownwardAndVerticalLiftsTheClickedBlock() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack battledore = new ItemStack(BATTLEDORE.get());
        battledore.set(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get(), BattledoreMode.SMASH);
        player.setItemInHand(MAIN_HAND, battledore);
        // A shuttlecock already rising at 0.5, for the left-click to relaunch.
        ShuttlecockEntity ball = ShuttlecockEntity.create(level, player, new Vec3(0, 0.5, 0));
        level.addFreshEntity(ball);
        BlockPos stone = new BlockPos(0, 63, 1);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);

        // SMASH sets the shuttlecock's motion to (0, -0.05, 1) normalised and scaled by 2.4, which
        // gives y ≈ -0.120. The stone stays in place.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, stone));
        assertEquals(new Vec3(0, -0.05, 1).normalize().scale(2.4).y, ball.getDeltaMovement().y, 1.0E-9);
        assertTrue(level.getEntitiesOfClass(FallingBlockEntity.class, AROUND).isEmpty(), "only VERTICAL lifts blocks");

        battledore.set(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get(), BattledoreMode.VERTICAL);
        // VERTICAL replaces the stone with a falling block moving up at 1.5, and sets the
        // shuttlecock's vertical speed to 1.4.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, stone));
        assertTrue(level.getBlockState(stone).isAir());
        List<FallingBlockEntity> lifted = level.getEntitiesOfClass(FallingBlockEntity.class, AROUND);
        assertEquals(1, lifted.size());
        assertEquals(1.5, lifted.getFirst().getDeltaMovement().y);
        assertEquals(1.4, ball.getDeltaMovement().y, 1.0E-9);

        BlockPos unbreakable = new BlockPos(1, 63, 1);
        // The moving piston is not lifted, so the click leaves it in place.
        level.setBlock(unbreakable, Blocks.MOVING_PISTON.defaultBlockState(), 3);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, unbreakable));
        assertSame(Blocks.MOVING_PISTON, level.getBlockState(unbreakable).getBlock());
    }

    @Test
    void j60ThrownShuttlecockHitsBouncesLandsAndIsPickedUp() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack balls = new ItemStack(SHUTTLECOCK.get(), 2);
        player.setItemInHand(MAIN_HAND, balls);
        // Throwing takes one from the stack of 2 and launches it at speed 1.5.
        balls.getItem().use(level, player, MAIN_HAND);
        assertEquals(1, balls.getCount());
        ShuttlecockEntity ball = level.getEntitiesOfClass(ShuttlecockEntity.class, AROUND).getFirst();
        assertEquals(1.5, ball.getDeltaMovement().length(), 1.0E-6);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(0, 64, 3);
        level.addFreshEntity(zombie);

        // The hit costs the zombie 5 health. The ball rebounds with z = -1.5 × 0.85 = -1.275.
        ball.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertEquals(15.0F, zombie.getHealth(), 1.0E-4);
        assertEquals(-1.5 * 0.85, ball.getDeltaMovement().z, 1.0E-6, "bounces back");
        ball.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertEquals(15.0F, zombie.getHealth(), 1.0E-4, "no second hit while cooling down");
        ball.onHitEntity(new EntityHitResult(player, player.position()));
        assertEquals(20.0F, player.getHealth(), "never the thrower");

        // The touch right after the throw leaves the ball in the world. Only after a block hit
        // marks it landed does a touch remove it and add it back to the held stack, giving 2.
        ball.playerTouch(player);
        assertTrue(!ball.isRemoved(), "a flying shuttlecock cannot be picked up");
        ball.onHitBlock(new BlockHitResult(new Vec3(0, 64, 2), Direction.UP, new BlockPos(0, 63, 2), false));
        assertTrue(ball.isLanded());
        ball.playerTouch(player);
        assertTrue(ball.isRemoved());
        assertEquals(2, player.getMainHandItem().getCount(), "back on the held stack");
    }

    @Test
    void j60TntShuttlecockIsUsedUpOnTheFirstBlockItHits() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack tnt = new ItemStack(TNT_SHUTTLECOCK.get());
        player.setItemInHand(MAIN_HAND, tnt);
        // The single TNT shuttlecock is thrown, leaving the stack empty, and the first block hit
        // removes the ball.
        tnt.getItem().use(level, player, MAIN_HAND);
        assertTrue(tnt.isEmpty());
        TntShuttlecockEntity ball = level.getEntitiesOfClass(TntShuttlecockEntity.class, AROUND).getFirst();
        ball.onHitBlock(new BlockHitResult(new Vec3(0, 64, 2), Direction.UP, new BlockPos(0, 63, 2), false));
        assertTrue(ball.isRemoved());
    }
}
