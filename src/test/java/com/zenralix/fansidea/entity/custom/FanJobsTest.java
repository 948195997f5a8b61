/*
 * Tests the fan entity from placement through riding and firing. place uses a fan disk on a stone
 * block, use hands an item to the fan's interact, and zombie makes gravity-free targets, so only
 * the fan's wind changes their motion. The server tests tick the world and read zombie velocity
 * and health to check wind strength, mode cycling, cutting and the wind's limits. The ridden test
 * sends attacks through the client payload and server handler just as a rider would. The last test
 * runs on a client level with a LocalPlayer and posts key events on the NeoForge bus to check
 * flight and the sneak payload.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.fan.FanBladeFirePayload;
import com.zenralix.fansidea.network.fan.FanSneakPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J95-J96: placing a fan, its modes, blades, wind and cuts; riding, flying, dismounting and firing blades. */
class FanJobsTest extends ModTest {
    /**
     * A stack of two disks is used on the top face of the stone block at the origin, so the fan
     * stands at 0.5, 65, 0.5. A remaining count of one shows exactly one disk is spent. The fan is
     * then found within 5 blocks of the player, so the player must stand close by.
     */
    static FanEntity place(ServerLevel level, ServerPlayer player) {
        level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState());
        ItemStack disks = new ItemStack(ZenraLixFansIdeaItems.FAN_DISK.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, disks);
        disks.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, new BlockPos(0, 64, 0), false)));
        assertEquals(1, disks.getCount());
        return level.getEntitiesOfClass(FanEntity.class, player.getBoundingBox().inflate(5)).getFirst();
    }

    /**
     * The item goes into the main hand and the fan is interacted with at its own position. Callers
     * keep their stack reference and read its count afterwards, as the blade count check does.
     */
    static void use(FanEntity fan, ServerPlayer player, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        fan.interact(player, InteractionHand.MAIN_HAND, fan.position());
    }

    /**
     * With gravity off, a zombie's y velocity after one tick is only what the fan added. Every
     * zombie spawns at x and z 0.5, right on the fan's axis.
     */
    static Zombie zombie(ServerLevel level, double y) {
        Zombie zombie = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 0.5, y, 0.5);
        zombie.setNoGravity(true);
        return zombie;
    }

    @Test
    void j95PlacedFanBlowsSucksAndCutsWithItsBlades() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 3, 65, 3);
        FanEntity fan = place(level, player);
        assertEquals(Direction.UP, fan.getFacing());
        assertEquals(new Vec3(0.5, 65, 0.5), fan.position());

        ItemStack blades = new ItemStack(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get(), 3);
        // Two uses of the same stack of three place one blade each. One blade is left in hand, and
        // the second blade sits in slot 1 on top of slot 0.
        use(fan, player, blades);
        use(fan, player, blades);
        assertEquals(1, blades.getCount());
        assertEquals(1, fan.getBladeStack(1).getCount());
        // Using redstone on the fan switches it on.
        use(fan, player, new ItemStack(Items.REDSTONE));
        assertTrue(fan.isRunning());

        // The zombie at 66.5 is in the wind above the fan. The one at 65.0 is level with the fan's
        // origin, where the blades cut.
        Zombie above = zombie(level, 66.5), cut = zombie(level, 65.0);
        tick(1);
        // Two copper blades: strength 0.02 each, pushing along the facing.
        assertEquals(0.04, above.getDeltaMovement().y, 1e-9);
        // A copper blade cuts for its 1.0 attack damage.
        assertEquals(cut.getMaxHealth() - 1.0F, cut.getHealth(), 1e-6F);

        // Each stick use steps the airflow mode: blow, then suck, then neutral, then back to blow.
        use(fan, player, new ItemStack(Items.STICK));
        assertTrue(fan.isSucking());
        // Velocity is zeroed before each tick, so the value read is one tick's push alone: -0.04
        // when sucking and zero when neutral.
        above.setDeltaMovement(Vec3.ZERO);
        tick(1);
        assertEquals(-0.04, above.getDeltaMovement().y, 1e-9);
        use(fan, player, new ItemStack(Items.STICK));
        assertTrue(fan.isNeutral());
        above.setDeltaMovement(Vec3.ZERO);
        tick(1);
        assertEquals(Vec3.ZERO, above.getDeltaMovement());
        use(fan, player, new ItemStack(Items.STICK));
        assertEquals(FanEntity.MODE_BLOW, fan.getAirflowMode());

        // Sneaking with an empty hand takes the top blade off; any hit breaks the fan into its drops.
        player.setShiftKeyDown(true);
        // Only slot 1, the top blade, is emptied; slot 0 keeps its blade.
        use(fan, player, ItemStack.EMPTY);
        assertTrue(fan.getBladeStack(1).isEmpty());
        assertFalse(fan.getBladeStack(0).isEmpty());
        player.setShiftKeyDown(false);
        // The damage call returns false, yet the hit still removes the fan.
        assertFalse(fan.hurtServer(level, level.damageSources().generic(), 1.0F));
        assertTrue(fan.isRemoved());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, fan.getBoundingBox().inflate(2));
        // Drops are counted as item entities within 2 blocks of the fan, and one of them must be
        // the disk.
        assertEquals(3, drops.size());
        assertTrue(drops.stream().anyMatch(d -> d.getItem().is(ZenraLixFansIdeaItems.FAN_DISK.get())));
    }

    @Test
    void windSparesWhatIsBehindTheFanAndStopsAtItsMaxSpeed() {
        ServerLevel level = newLevel();
        // The fan is created directly, with no player or disk item involved. Its one copper blade
        // gives a push of 0.02 per tick.
        FanEntity fan = FanEntity.create(level, new Vec3(0.5, 65, 0.5), Direction.UP);
        level.addFreshEntity(fan);
        fan.setBladeStack(0, new ItemStack(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get()));
        fan.setRunning(true);
        // The zombie at 63.0 is below the fan's origin at 65, on the side opposite its up facing.
        // The one at 67.0 starts already rising at 0.25.
        Zombie behind = zombie(level, 63.0), fast = zombie(level, 67.0);
        fast.setDeltaMovement(0, 0.25, 0);
        tick(1);
        // Nothing behind the fan is pushed. A mob already moving up at 0.25 gets no more push, so
        // its velocity stays at exactly 0.25.
        assertEquals(Vec3.ZERO, behind.getDeltaMovement());
        assertEquals(0.25, fast.getDeltaMovement().y, 1e-9);
    }

    @Test
    void j96RiddenFanFiresItsTopBladeAndSneakDismounts() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 3, 65, 3);
        FanEntity fan = place(level, player);
        // Copper goes into slot 0 and iron into slot 1. The empty-handed use that follows, without
        // sneaking, mounts the player.
        use(fan, player, new ItemStack(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get()));
        use(fan, player, new ItemStack(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get()));
        use(fan, player, ItemStack.EMPTY);
        assertSame(fan, player.getVehicle());
        // Ridden, the fan is a flat disk and the rider sits 0.84375 above its origin.
        assertEquals(0.5625, (fan.getBoundingBox().maxY - fan.getBoundingBox().minY), 1e-9);
        assertEquals(0.84375, fan.getPassengerRidingPosition(player).y - fan.getY(), 1e-9);

        // The rider, looking 10° up, presses attack on its client; the sent payload is handled by the server.
        List<CustomPacketPayload> sent = JobSupport.pressAttack(server(), ZenraLixFansIdeaEntities.FAN_ENTITY.get(), -10.0F, 0.0F);
        assertEquals(List.of(new FanBladeFirePayload(-10.0F, 0.0F)), sent);
        NetworkRegistry.handleOnServer(sent.getFirst(), player);
        List<FanBladeProjectileEntity> shots = level.getEntitiesOfClass(FanBladeProjectileEntity.class, fan.getBoundingBox().inflate(3));
        assertEquals(1, shots.size());
        FanBladeProjectileEntity shot = shots.getFirst();
        // The blade fired is the iron one from slot 1, the top slot, which leaves copper in slot
        // 0.
        assertTrue(shot.getBladeStack().is(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get()));
        assertTrue(fan.getBladeStack(1).isEmpty());
        assertSame(player, shot.getOwner());
        assertEquals(AbstractArrow.Pickup.ALLOWED, shot.pickup);
        // A base damage of 2.0 matches the iron blade's attack damage, which the hit below takes
        // from the target's health.
        assertEquals(2.0, shot.getBaseDamage(), 1e-9);
        // Only z above 1.9 is checked, because the 10° upward pitch moves part of the speed into
        // y.
        assertTrue(shot.getDeltaMovement().z > 1.9);
        // The blade hits a mob for its own attack damage and comes back as an item.
        Zombie target = zombie(level, 70.0);
        shot.onHitEntity(new EntityHitResult(target, target.position()));
        assertEquals(target.getMaxHealth() - 2.0F, target.getHealth(), 1e-6F);
        assertTrue(shot.isRemoved());
        // The returned blade is counted as an iron-blade item entity within 1 block of where the
        // shot was removed.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, shot.getBoundingBox().inflate(1), e -> e.getItem().is(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get())).size());
        // 8 ticks of cooldown between shots.
        NetworkRegistry.handleOnServer(new FanBladeFirePayload(0.0F, 0.0F), player);
        assertFalse(fan.getBladeStack(0).isEmpty());
        tick(8);
        NetworkRegistry.handleOnServer(new FanBladeFirePayload(0.0F, 0.0F), player);
        assertTrue(fan.getBladeStack(0).isEmpty());

        // The sneak payload dismounts the rider on the server, and the fan's box returns to its
        // 2.5-wide placed shape.
        NetworkRegistry.handleOnServer(new FanSneakPayload(), player);
        assertNull(player.getVehicle());
        assertEquals(2.5, (fan.getBoundingBox().maxX - fan.getBoundingBox().minX), 1e-9);
    }

    @Test
    void infinityBladeStaysInItsSlotAndItsShotIsNotPickable() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 65, 0);
        FanEntity fan = FanEntity.create(level, new Vec3(0, 64, 0), Direction.UP);
        level.addFreshEntity(fan);
        // The golden blade is enchanted with Infinity at level 1, using the server's registries.
        ItemStack blade = JobSupport.enchanted(server(), ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get(), Enchantments.INFINITY, 1);
        fan.setBladeStack(0, blade);
        player.startRiding(fan);
        // fireBlade is called directly, skipping both the payload and the cooldown check.
        fan.fireBlade(level, player, 0.0F, 0.0F);
        // The same stack instance, not a copy, stays in slot 0 after firing.
        assertSame(blade, fan.getBladeStack(0));
        FanBladeProjectileEntity shot = level.getEntitiesOfClass(FanBladeProjectileEntity.class, fan.getBoundingBox().inflate(3)).getFirst();
        assertEquals(AbstractArrow.Pickup.DISALLOWED, shot.pickup);
        shot.onHitEntity(new EntityHitResult(zombie(level, 70.0), Vec3.ZERO));
        // Unlike the normal blade, no item entity is left near the shot after it hits.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, shot.getBoundingBox().inflate(1)).isEmpty());
    }

    @Test
    void riddenFanFliesOnTheRidersClientAndShiftSendsTheDismountPayload() {
        // The client level comes from the shopping cart tests' helper, so this test needs no
        // server.
        ClientLevel level = ShoppingCartJobsTest.clientLevel();
        FanEntity fan = FanEntity.create(level, new Vec3(0, 64, 0), Direction.UP);
        level.addFreshEntity(fan);
        fan.setBladeStack(0, new ItemStack(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get()));
        LocalPlayer rider = new LocalPlayer(level, new ClientPacketListener());
        rider.startRiding(fan);
        // zza is the rider's forward input and xxa its strafe input. Each is set alone before a
        // single fan tick.
        rider.zza = 1.0F;
        fan.tick();
        // Looking level, forward moves along +Z at the blades' flight speed (copper 0.06).
        assertEquals(0.06, fan.getZ(), 1e-6);
        rider.zza = 0.0F;
        rider.xxa = 1.0F;
        fan.tick();
        // The rider's velocity is cleared, then moveRelative shows which way vanilla would move
        // for a strafe input of 1. The fan must have moved the same way along x.
        rider.setDeltaMovement(Vec3.ZERO);
        rider.moveRelative(1.0F, new Vec3(1.0, 0.0, 0.0));
        assertEquals(Math.signum(rider.getDeltaMovement().x), Math.signum(fan.getX()));

        // The client's player is swapped to the rider so key handling acts on it. The old player
        // is restored in finally so later tests see it.
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer before = mc.player;
        try {
            mc.player = rider;
            // Pressing A and releasing shift send nothing. Only pressing shift sends the sneak
            // payload, and exactly once.
            NeoForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_A, GLFW.GLFW_PRESS));
            NeoForge.EVENT_BUS.post(new InputEvent.Key(mc.options.keyShift.getKey().getValue(), GLFW.GLFW_RELEASE));
            assertTrue(rider.connection.getSentPackets().isEmpty());
            NeoForge.EVENT_BUS.post(new InputEvent.Key(mc.options.keyShift.getKey().getValue(), GLFW.GLFW_PRESS));
            assertEquals(List.of(new ServerboundCustomPayloadPacket(new FanSneakPayload())), rider.connection.getSentPackets());
        } finally {
            mc.player = before;
        }
    }
}
