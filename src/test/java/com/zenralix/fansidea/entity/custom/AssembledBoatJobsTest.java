/*
 * Checks the assembled boat: its slot panel, its axe interactions, what its head and inner items
 * do while it moves, and the head and tail activations sent by riders. boat spawns the boat at a
 * fixed spot. actions reads which advancement actions the player has triggered, and drops finds
 * item entities near an entity. Each test uses its own level. The client test swaps the Minecraft
 * singleton's level and player for a riding test player, and restores them in a finally block so
 * later tests see the original client state. Server activations are delivered through
 * NetworkRegistry.handleOnServer, as if a packet had come from that player.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger.Action;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.menu.AssembledBoatMenu;
import com.zenralix.fansidea.network.boat.AssembledBoatHeadActivatePayload;
import com.zenralix.fansidea.network.boat.AssembledBoatTailActivatePayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J86-J88: the assembled boat's panel and axe, its items acting while riding, and double-tap head/tail activation. */
class AssembledBoatJobsTest extends ModTest {
    /** A boat facing south (+Z) at (0.5, 64, 0.5). */
    private static AssembledBoatEntity boat(Level level) {
        AssembledBoatEntity boat = ZenraLixFansIdeaEntities.ASSEMBLED_BOAT.get().create(level, null);
        boat.setPos(0.5, 64, 0.5);
        level.addFreshEntity(boat);
        return boat;
    }

    private static List<Action> actions(ServerPlayer player) {
        // Maps each matched trigger instance to its Action, so tests can compare plain lists of
        // actions.
        return ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get().matched(player).stream()
                .map(AssembledBoatActionTrigger.TriggerInstance::action).toList();
    }

    private static List<ItemEntity> drops(ServerLevel level, Entity near) {
        // Looks for drops within 2 blocks of the entity's box. That is wide enough for items
        // popped out of the boat's slots.
        return level.getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(2));
    }

    @Test
    void j86SneakClickOpensPanelInstallsItemsAndAxePopsSlots() {
        ServerLevel level = newLevel();
        AssembledBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 2.5);
        // Sneaking is what makes the interaction open the panel. The axe checks below turn it off
        // again.
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, boat.interact(player, InteractionHand.MAIN_HAND, boat.position()));
        AssembledBoatMenu menu = assertInstanceOf(AssembledBoatMenu.class, player.containerMenu);
        assertEquals(boat.getId(), menu.getBoatEntityId());
        // Hotbar slot 0 is menu slot 5 + 27; the TNT goes into the head-left slot, the ice into the inner slot.
        player.getInventory().setItem(0, new ItemStack(Items.TNT, 2));
        player.getInventory().setItem(1, new ItemStack(Items.ICE));
        // Picks up the 2 TNT from hotbar slot 0 onto the cursor.
        menu.clicked(32, 0, ContainerInput.PICKUP, player);
        // The boat's slot constant doubles as the menu slot index, so this click drops the whole
        // cursor stack into the head-left slot.
        menu.clicked(AssembledBoatEntity.SLOT_HEAD_LEFT, 0, ContainerInput.PICKUP, player);
        // Shift-clicks the ice from hotbar slot 1 (menu slot 33). By the assertion below, it lands
        // in the head-right slot.
        menu.clicked(33, 0, ContainerInput.QUICK_MOVE, player);
        assertEquals(2, boat.getItem(AssembledBoatEntity.SLOT_HEAD_LEFT).getCount());
        assertTrue(boat.getItem(AssembledBoatEntity.SLOT_HEAD_RIGHT).is(Items.ICE));
        assertTrue(actions(player).containsAll(List.of(Action.OPEN_PANEL, Action.INSTALL_TNT)));
        // The slime is set straight into the inner slot, without the menu, so the main-hand axe
        // has something to pop.
        boat.setItem(AssembledBoatEntity.SLOT_INNER, new ItemStack(Items.SLIME_BLOCK));

        // An axe in the main hand pops the inner slot; in the off hand, the head and tail slots in order.
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // The main-hand axe empties only the inner slot. A second try returns PASS once that slot
        // is empty.
        assertEquals(InteractionResult.SUCCESS, boat.interact(player, InteractionHand.MAIN_HAND, boat.position()));
        assertTrue(boat.isSlotEmpty(AssembledBoatEntity.SLOT_INNER));
        assertEquals(InteractionResult.PASS, boat.interact(player, InteractionHand.MAIN_HAND, boat.position()));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_AXE));
        // The off-hand axe pops one slot per use. It takes head-left first and leaves head-right
        // filled.
        assertEquals(InteractionResult.SUCCESS, boat.interact(player, InteractionHand.OFF_HAND, boat.position()));
        assertTrue(boat.isSlotEmpty(AssembledBoatEntity.SLOT_HEAD_LEFT));
        assertFalse(boat.isSlotEmpty(AssembledBoatEntity.SLOT_HEAD_RIGHT));
        // Each popped slot drops its whole stack as one entity, so the sorted counts are 1 for the
        // slime and 2 for the TNT.
        assertEquals(List.of(1, 2), drops(level, boat).stream().map(d -> d.getItem().getCount()).sorted().toList());
    }

    @Test
    void j87FrontTntExplodesOnContactAndSlimeBouncesTheBoatBack() {
        // A level named "boat_front" whose explosions list holds the centre of each blast, which
        // the assertions compare.
        BlastRecordingLevel level = new BlastRecordingLevel(server(), "boat_front");
        AssembledBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        // The player rides the boat and is the one credited with TNT_EXPLOSION below.
        player.startRiding(boat, true, false);
        boat.setItem(AssembledBoatEntity.SLOT_HEAD_LEFT, new ItemStack(Items.TNT, 2));
        boat.setItem(AssembledBoatEntity.SLOT_HEAD_RIGHT, new ItemStack(Items.SLIME_BLOCK));
        // The motion points mostly along +Z. On the first tick nothing is in front of the boat, so
        // nothing explodes.
        boat.setDeltaMovement(0.1, -0.2, 0.4);
        boat.tick();
        assertTrue(level.explosions.isEmpty());
        // A block ahead: the TNT goes off at the head box and is used up by one, and the slime reverses the boat.
        level.setBlockAndUpdate(new BlockPos(0, 64, 2), Blocks.STONE.defaultBlockState());
        boat.tick();
        assertEquals(List.of(boat.getFrontHitBox().getCenter()), level.explosions);
        assertEquals(1, boat.getItem(AssembledBoatEntity.SLOT_HEAD_LEFT).getCount());
        assertTrue(actions(player).contains(Action.TNT_EXPLOSION));
        // The bounce negates the horizontal motion, (0.1, 0.4) becoming (-0.1, -0.4), and keeps
        // the vertical -0.2.
        assertEquals(new Vec3(-0.1, -0.2, -0.4), boat.getDeltaMovement());
        // Still touching: no second bounce.
        boat.tick();
        assertEquals(new Vec3(-0.1, -0.2, -0.4), boat.getDeltaMovement());
    }

    @Test
    void j87InnerIceSpeedsTheBoatUpAndFreezesWaterBelow() {
        ServerLevel level = newLevel();
        AssembledBoatEntity boat = boat(level);
        // Stone under the boat gives the baseline ground friction of 0.6.
        level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState());
        assertEquals(0.6F, boat.getGroundFriction(), 1e-6);
        boat.setItem(AssembledBoatEntity.SLOT_INNER, new ItemStack(Items.BLUE_ICE));
        // Blue ice in the inner slot raises friction to 0.989 and lets the boat step up at least
        // one full block.
        assertEquals(0.989F, boat.getGroundFriction(), 1e-6);
        assertTrue(boat.maxUpStep() >= 1.0F);
        // Water beneath the boat and diagonally next to it turns to ice after one tick. The lava
        // beside it becomes stone.
        level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.WATER.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(1, 63, 1), Blocks.WATER.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(-1, 63, 0), Blocks.LAVA.defaultBlockState());
        boat.tick();
        assertTrue(level.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.ICE));
        assertTrue(level.getBlockState(new BlockPos(1, 63, 1)).is(Blocks.ICE));
        assertTrue(level.getBlockState(new BlockPos(-1, 63, 0)).is(Blocks.STONE));
    }

    @Test
    void j88DoubleTapForwardSendsHeadActivationThatFiresTheHeadSlots() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel oldLevel = minecraft.level;
        LocalPlayer oldPlayer = minecraft.player;
        try {
            // One tick is posted with no level and no player, so the tick handler runs once
            // without a client player before the riding player is installed.
            minecraft.level = null;
            minecraft.player = null;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD, server().registryAccess());
            // The packet listener keeps what it sends, and the test reads that back through
            // getSentPackets.
            LocalPlayer local = new LocalPlayer(clientLevel, new ClientPacketListener());
            local.startRiding(boat(clientLevel), true, false);
            minecraft.level = clientLevel;
            minecraft.player = local;
            // Press, release, press over three ticks counts as a double tap of forward. It must
            // send exactly one head-activation payload.
            for (boolean down : new boolean[] {true, false, true}) {
                minecraft.options.keyUp.setDown(down);
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            assertEquals(List.of(new ServerboundCustomPayloadPacket(new AssembledBoatHeadActivatePayload())), local.connection.getSentPackets());
        } finally {
            minecraft.options.keyUp.setDown(false);
            minecraft.level = oldLevel;
            minecraft.player = oldPlayer;
        }

        ServerLevel level = newLevel();
        AssembledBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.startRiding(boat, true, false);
        boat.setItem(AssembledBoatEntity.SLOT_HEAD_LEFT, new ItemStack(Items.SNOWBALL, 4));
        boat.setItem(AssembledBoatEntity.SLOT_HEAD_RIGHT, new ItemStack(Items.FIREWORK_ROCKET));
        // Fires both head slots once: one snowball from the stack of 4, and the single firework
        // rocket, which is used up.
        NetworkRegistry.handleOnServer(new AssembledBoatHeadActivatePayload(), player);
        List<Snowball> snowballs = level.getEntitiesOfClass(Snowball.class, boat.getBoundingBox().inflate(4));
        assertEquals(1, snowballs.size());
        assertSame(player, snowballs.getFirst().getOwner());
        // The snowball leaves at 1.5 along +Z, the boat's facing, and belongs to the rider.
        assertEquals(1.5, snowballs.getFirst().getDeltaMovement().z, 1e-6);
        assertEquals(3, boat.getItem(AssembledBoatEntity.SLOT_HEAD_LEFT).getCount());
        assertTrue(boat.isSlotEmpty(AssembledBoatEntity.SLOT_HEAD_RIGHT));
        // The rocket pushes the boat to 1.45 along +Z.
        assertEquals(1.45, boat.getDeltaMovement().z, 1e-6);
        // Cooling down for 5 ticks: a repeat does nothing until then.
        NetworkRegistry.handleOnServer(new AssembledBoatHeadActivatePayload(), player);
        assertEquals(3, boat.getItem(AssembledBoatEntity.SLOT_HEAD_LEFT).getCount());
        for (int i = 0; i < 5; i++) boat.tick();
        NetworkRegistry.handleOnServer(new AssembledBoatHeadActivatePayload(), player);
        assertEquals(2, boat.getItem(AssembledBoatEntity.SLOT_HEAD_LEFT).getCount());
    }

    @Test
    void j88TailActivationBoostsWithSlimeAndIgnoresNonRiders() {
        ServerLevel level = newLevel();
        AssembledBoatEntity boat = boat(level);
        ServerPlayer player = join(level, 0.5, 64, 2.5);
        boat.setItem(AssembledBoatEntity.SLOT_TAIL_RIGHT, new ItemStack(Items.SLIME_BLOCK, 2));
        boat.setItem(AssembledBoatEntity.SLOT_TAIL_LEFT, new ItemStack(Items.DIAMOND));
        // The player is not riding yet, so the tail payload is ignored and both slime blocks
        // remain.
        NetworkRegistry.handleOnServer(new AssembledBoatTailActivatePayload(), player);
        assertEquals(2, boat.getItem(AssembledBoatEntity.SLOT_TAIL_RIGHT).getCount());
        player.startRiding(boat, true, false);
        // Once the player rides, one slime block is used and gives the boat an upward speed of
        // 1.65.
        NetworkRegistry.handleOnServer(new AssembledBoatTailActivatePayload(), player);
        assertEquals(1, boat.getItem(AssembledBoatEntity.SLOT_TAIL_RIGHT).getCount());
        assertEquals(1.65, boat.getDeltaMovement().y, 1e-6);
        // An item outside the list stays where it is.
        assertEquals(1, boat.getItem(AssembledBoatEntity.SLOT_TAIL_LEFT).getCount());
    }
}
