/*
 * Tests the four boat variants by building a fresh level, spawning entities through the spawn
 * helper, seating players made by join, advancing the server with tick and then checking vehicles,
 * motion, inventory, stats and advancement triggers. The cracked boat must split into a head and a
 * tail once two riders sit in it, and must stay whole with one. The sinking boat must lose its
 * vertical motion in water, and only its netherite material may ride lava and resist fire. The
 * turned boat must flip when a full-inventory player boards it, and the upside-down boat must
 * track rider distance. The last test builds a client level and steps the boat directly.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J90-J93: cracked, sinking, turned and upside-down boats. */
class BoatJobsTest extends ModTest {
    /**
     * Sets the position before adding the entity, so it enters the level at the requested spot.
     * The spawn reason is always item use. CakeInFaceJobsTest also uses this helper to place
     * zombies.
     */
    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void j90CrackedBoatSplitsIntoHeadAndTailUnderTwoRiders() {
        ServerLevel level = newLevel();
        CrackedBoatEntity boat = spawn(level, ZenraLixFansIdeaEntities.getCrackedBoat(CrackedBoatMaterial.CHERRY), 0, 64, 0);
        // Both players start on the same block. The first to board becomes the front rider and the
        // second the back rider.
        ServerPlayer front = join(level, 0, 64, 0), back = join(level, 0, 64, 0);
        assertTrue(front.startRiding(boat) && back.startRiding(boat));
        // Checks every 100 ticks with 30 % more chance each time: by the fourth check (400 ticks) it is certain.
        tick(400);
        assertTrue(boat.isRemoved());
        // The front rider, who boarded first, ends up in the head piece, and the back rider in the
        // tail piece.
        CrackedBoatHeadEntity head = assertInstanceOf(CrackedBoatHeadEntity.class, front.getVehicle());
        CrackedBoatTailEntity tail = assertInstanceOf(CrackedBoatTailEntity.class, back.getVehicle());
        assertEquals(CrackedBoatMaterial.CHERRY, head.getMaterial());
        assertEquals(CrackedBoatMaterial.CHERRY, tail.getMaterial());
        // The head carries only the front player, which shows the back rider was moved to the tail
        // rather than kept on the head.
        assertEquals(List.of(front), head.getPassengers());
        // The split trigger is checked against the back rider, the one left in the tail, and it
        // must have fired exactly once.
        assertEquals(1, ZenraLixFansIdeaTriggers.CRACKED_BOAT_SPLIT.get().matched(back).size());
        // The tail cannot be steered, paddled or floated.
        tail.setInput(false, false, true, false);
        assertFalse(tail.getPaddleState(0) || tail.getPaddleState(1));
        assertFalse(tail.canBoatInFluid(Blocks.WATER.defaultBlockState().getFluidState()));
    }

    @Test
    void crackedBoatWithOneRiderNeverSplits() {
        ServerLevel level = newLevel();
        CrackedBoatEntity boat = spawn(level, ZenraLixFansIdeaEntities.getCrackedBoat(CrackedBoatMaterial.OAK), 0, 64, 0);
        ServerPlayer rider = join(level, 0, 64, 0);
        rider.startRiding(boat);
        tick(1000);
        assertFalse(boat.isRemoved());
        assertSame(boat, rider.getVehicle());
    }

    @Test
    void j91SinkingBoatSinksInWaterAndOnlyNetheriteTakesLavaAndFire() {
        ServerLevel level = newLevel();
        level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState());
        // This boat starts 0.2 into the water block placed at the origin, while the one at x 5.5
        // sits over no water.
        SinkingBoatEntity iron = spawn(level, ZenraLixFansIdeaEntities.getSinkingBoat(SinkingBoatMaterial.IRON), 0.5, 64.2, 0.5);
        SinkingBoatEntity dry = spawn(level, ZenraLixFansIdeaEntities.getSinkingBoat(SinkingBoatMaterial.IRON), 5.5, 64.2, 0.5);
        // The upward 0.2 shows that sinking overwrites vertical motion rather than adding to it.
        // After one tick the expected y is -SINK_SPEED, not 0.2 minus SINK_SPEED.
        iron.setDeltaMovement(0.1, 0.2, 0.0);
        tick(1);
        // The fixed sinking speed replaces vertical motion and keeps horizontal motion; out of water nothing sinks it.
        assertEquals(new Vec3(0.1, -SinkingBoatEntity.SINK_SPEED, 0.0), iron.getDeltaMovement());
        assertEquals(0.0, dry.getDeltaMovement().y);

        SinkingBoatEntity netherite = spawn(level, ZenraLixFansIdeaEntities.getSinkingBoat(SinkingBoatMaterial.NETHERITE), 9, 64, 0);
        var lava = Blocks.LAVA.defaultBlockState().getFluidState();
        // Netherite must accept both lava and water. Iron, checked below, must refuse lava and
        // must not be fire immune.
        assertTrue(netherite.canBoatInFluid(lava));
        assertTrue(netherite.canBoatInFluid(Blocks.WATER.defaultBlockState().getFluidState()));
        assertTrue(netherite.fireImmune());
        assertFalse(iron.canBoatInFluid(lava));
        assertFalse(iron.fireImmune());
    }

    @Test
    void j92TurnedBoatFlipsForAFullInventoryDropsItemsAndRightsOnClick() {
        ServerLevel level = newLevel();
        TurnedBoatEntity boat = spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 0, 64, 0);
        ServerPlayer player = join(level, 0, 64, 0);
        player.startRiding(boat);
        // With an empty inventory, one tick of riding must leave the boat upright.
        tick(1);
        assertFalse(boat.isTurned());
        var items = player.getInventory().getNonEquipmentItems();
        // getNonEquipmentItems is the main inventory list without armour and offhand. Putting one
        // flint in every slot leaves the player no free slot.
        for (int i = 0; i < items.size(); i++) items.set(i, new ItemStack(Items.FLINT, 1));
        tick(1);
        assertTrue(boat.isTurned());
        assertNull(player.getVehicle());
        assertTrue(player.getInventory().isEmpty());
        // The flip empties the inventory onto the ground as one item entity per slot, so the drop
        // count equals the slot count, all within 3 blocks of the player.
        assertEquals(items.size(), level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(3)).size());
        assertEquals(1, ZenraLixFansIdeaTriggers.TURNED_BOAT_FLIP.get().matched(player).size());
        // A turned boat takes no riders and breaks into an upside-down boat.
        assertFalse(player.startRiding(boat));
        // Breaks the boat with generic damage. The upside-down boat item is then looked for within
        // half a block of the boat's box.
        boat.destroy(level, level.damageSources().generic());
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, boat.getBoundingBox().inflate(0.5), e -> e.getItem().is(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get())).getFirst();
        assertNotNull(drop);

        TurnedBoatEntity other = spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 20, 64, 0);
        // A second boat is flipped by hand at x 20. A main-hand interaction by the player must
        // turn it upright again.
        other.setTurned(true);
        other.interact(player, InteractionHand.MAIN_HAND, other.position());
        assertFalse(other.isTurned());
    }

    @Test
    void turnedBoatIgnoresNonPlayersAndPlayersWithRoom() {
        ServerLevel level = newLevel();
        TurnedBoatEntity boat = spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 0, 64, 0);
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = spawn(level, EntityTypes.ZOMBIE, 0, 64, 0);
        // A single flint leaves the player plenty of free slots. The zombie checks that a
        // non-player rider never flips the boat either.
        player.getInventory().getNonEquipmentItems().set(0, new ItemStack(Items.FLINT));
        player.startRiding(boat);
        zombie.startRiding(boat);
        tick(3);
        assertFalse(boat.isTurned());
        // The boat must keep both riders, the player and the zombie, over the three ticks.
        assertEquals(2, boat.getPassengers().size());
    }

    @Test
    void j93UpsideDownBoatGivesWaterBreathingAndCountsRidersDistance() {
        ServerLevel level = newLevel();
        UpsideDownBoatEntity boat = spawn(level, ZenraLixFansIdeaEntities.UPSIDE_DOWN_BOAT.get(), 0, 64, 0);
        ServerPlayer player = join(level, 0, 64, 0);
        player.startRiding(boat);
        // The player's distance stat already stands at 1200 before the first tick. The boat takes
        // that as its starting point, so none of it counts.
        player.awardStat(Stats.CUSTOM.get(Stats.BOAT_ONE_CM), 1200);
        tick(1);
        // First tick: a baseline only.
        assertEquals(0, ZenraLixFansIdeaStats.getUpsideDownBoatDistance(player));
        assertTrue(player.hasEffect(MobEffects.WATER_BREATHING));
        // The stat goes from 1200 to 1350, and the boat counts only the difference, 150.
        player.awardStat(Stats.CUSTOM.get(Stats.BOAT_ONE_CM), 150);
        tick(1);
        assertEquals(150, ZenraLixFansIdeaStats.getUpsideDownBoatDistance(player));
        // Riders sit 1.2 below the hull.
        assertEquals(-1.2, boat.getPassengerRidingPosition(player).y - boat.getY(), 1e-9);

        // A rider who left and boarded again starts from a new baseline.
        player.stopRiding();
        // A tick while off the boat, followed by 500 more stat while not riding, brings the stat
        // to 1850.
        tick(1);
        player.awardStat(Stats.CUSTOM.get(Stats.BOAT_ONE_CM), 500);
        player.startRiding(boat);
        // Re-boarding takes 1850 as the new baseline, so the 500 earned off the boat is never
        // added and the total stays 150.
        tick(1);
        assertEquals(150, ZenraLixFansIdeaStats.getUpsideDownBoatDistance(player));
    }

    @Test
    void upsideDownBoatSteersInThreeDimensionsUnderWaterOnTheRidersClient() {
        ClientLevel level = ShoppingCartJobsTest.clientLevel();
        level.setBlockAndUpdate(new BlockPos(0, 60, 0), Blocks.WATER.defaultBlockState());
        // The level is client-side and the rider is a LocalPlayer. Calling boat.tick directly
        // advances only the boat, not the whole world.
        UpsideDownBoatEntity boat = ZenraLixFansIdeaEntities.UPSIDE_DOWN_BOAT.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        boat.setPos(0.5, 60.2, 0.5);
        level.addFreshEntity(boat);
        LocalPlayer rider = new LocalPlayer(level, new ClientPacketListener());
        rider.startRiding(boat);
        // zza is the forward input: 1 for forward, -1 for backward.
        rider.zza = 1.0F;
        boat.tick();
        // Looking level: 1.15 blocks a tick straight ahead (+Z at yaw 0), no gravity.
        assertEquals(0.0, boat.getDeltaMovement().distanceTo(new Vec3(0, 0, UpsideDownBoatEntity.MOVEMENT_SPEED)), 1e-6);
        // Looking straight down and backing up: half speed, rising.
        boat.setPos(0.5, 60.2, 0.5);
        // A pitch of 90 means looking straight down. The look vector has no horizontal part, so
        // backing up along it gives pure upward motion, at half of MOVEMENT_SPEED, and no z
        // motion.
        rider.setXRot(90.0F);
        rider.zza = -1.0F;
        boat.tick();
        assertEquals(0.5 * UpsideDownBoatEntity.MOVEMENT_SPEED, boat.getDeltaMovement().y, 1e-6);
        assertEquals(0.0, boat.getDeltaMovement().z, 1e-6);
    }
}
