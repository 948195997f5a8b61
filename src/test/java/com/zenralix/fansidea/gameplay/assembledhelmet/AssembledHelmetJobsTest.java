/*
 * Checks the assembled helmet's per-tick behaviour by calling the item's inventory tick for the
 * head slot by hand, with a chosen head yaw. Each helmet has one chain carrying a single terminal
 * stack in one direction. After ticking, a test reads the assembly back from the worn stack to see
 * how much of the terminal was used. It also checks the effect in the world: explosions kept by a
 * recording level, a mined block, a fired arrow, or calls into a handler registered for an extra
 * item. Triggers, stats and per-endpoint runtime state are read through their own accessors, and
 * NeoForge events are posted directly for death and unequip.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.entity.custom.BlastRecordingLevel;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

import org.junit.jupiter.api.Test;

/** J80: wearing an assembled helmet; its chain terminals act around the head, and modders add terminals. */
class AssembledHelmetJobsTest extends ModTest {
    /**
     * Builds an iron assembled helmet whose only chain sits in the given direction and ends in the
     * given terminal stack; the other directions stay empty.
     */
    private static ItemStack helmet(HelmetDirection direction, ItemStack terminal) {
        ItemStack helmet = new ItemStack(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get());
        AssembledHelmetItem.setAssembly(helmet, AssembledHelmetAssembly.EMPTY.with(direction, AssembledHelmetChain.EMPTY.withTerminal(terminal)));
        return helmet;
    }

    /**
     * Joins a player at the centre of block (0, 64, 0) and puts the helmet in its head slot.
     */
    private ServerPlayer wear(ServerLevel level, ItemStack helmet) {
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        return player;
    }

    /** What the host does each tick for the worn helmet. */
    private static void wornTick(ServerPlayer player, float headYaw) {
        // Head yaw decides which side counts as the wearer's right and how far the head turned
        // since the last tick, so it is set before the item ticks.
        player.yHeadRot = headYaw;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        helmet.getItem().inventoryTick(helmet, player.level(), player, EquipmentSlot.HEAD);
    }

    private static long terminalCount(ItemStack helmet, HelmetDirection direction) {
        // Returns the size of the terminal stack at the end of that direction's chain.
        return AssembledHelmetItem.getAssembly(helmet).get(direction).terminalStack().getCount();
    }

    @Test
    void j80TntOnTheRightExplodesAgainstABlockOnTheWearersRight() {
        // The recording level keeps each explosion, so its position can be compared with the
        // wearer's.
        BlastRecordingLevel level = new BlastRecordingLevel(server(), "helmet_tnt");
        // Facing south (+Z), the wearer's right is west (-X): the block sits just right of the head.
        level.setBlockAndUpdate(new BlockPos(-1, 65, 0), Blocks.STONE.defaultBlockState());
        ServerPlayer player = wear(level, helmet(HelmetDirection.RIGHT, new ItemStack(Items.TNT, 3)));
        wornTick(player, 0.0F);
        assertEquals(1, level.explosions.size());
        assertTrue(level.explosions.getFirst().x < player.getX(), "explosion on the wearer's right: " + level.explosions);
        // The blast spends one TNT from the stack of three.
        assertEquals(2, terminalCount(player.getItemBySlot(EquipmentSlot.HEAD), HelmetDirection.RIGHT));
        // Staying in contact is not a new touch: no second blast.
        wornTick(player, 0.0F);
        assertEquals(1, level.explosions.size());
    }

    @Test
    void j80PickaxeTerminalMinesTheBlockItKeepsTouching() {
        ServerLevel level = newLevel();
        BlockPos stone = new BlockPos(0, 65, 1);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        ServerPlayer player = wear(level, helmet(HelmetDirection.FRONT, new ItemStack(Items.DIAMOND_PICKAXE)));
        // Diamond speed 8 on hardness 1.5 with the right tool: 8 / 1.5 / 30 per tick, so the sixth touch breaks it.
        for (int i = 0; i < 5; i++) wornTick(player, 0.0F);
        // After five ticks the progress is about 5 × 0.178 = 0.89, still short of a full break;
        // the sixth tick reaches about 1.07.
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
        wornTick(player, 0.0F);
        assertTrue(level.getBlockState(stone).isAir());
        // Breaking the block costs the pickaxe one point of durability and counts once in the
        // helmet's mined-block stat.
        assertEquals(1, AssembledHelmetItem.getAssembly(player.getItemBySlot(EquipmentSlot.HEAD)).front().terminalStack().getDamageValue());
        assertEquals(1, ZenraLixFansIdeaStats.getAssembledHelmetBlocksMined(player));
    }

    @Test
    void j80FastHeadTurnFiresOneProjectileFromTheTerminal() {
        ServerLevel level = newLevel();
        ServerPlayer player = wear(level, helmet(HelmetDirection.FRONT, new ItemStack(Items.ARROW, 5)));
        // The first tick at yaw 0 gives the turn a starting point; the second turns 100 degrees in
        // one tick, which fires.
        wornTick(player, 0.0F);
        wornTick(player, 100.0F);
        List<AbstractArrow> arrows = level.getEntitiesOfClass(AbstractArrow.class, player.getBoundingBox().inflate(4));
        assertEquals(1, arrows.size());
        assertSame(player, arrows.getFirst().getOwner());
        // The persistent flag marks the arrow as fired by the helmet.
        assertTrue(arrows.getFirst().getPersistentData().getBooleanOr("tanglanfansidea:assembled_helmet_projectile", false));
        // One arrow is taken from the stack of five.
        assertEquals(4, terminalCount(player.getItemBySlot(EquipmentSlot.HEAD), HelmetDirection.FRONT));
        // A kill by that projectile counts for the wearer's advancement.
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        // Posting the death event directly, with an arrow damage source owned by the wearer, is
        // enough for the trigger to record a projectile kill.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(zombie, level.damageSources().arrow(arrows.getFirst(), player)));
        assertEquals(List.of(AssembledHelmetActionTrigger.Action.PROJECTILE_KILL), ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get()
                .matched(player).stream().map(AssembledHelmetActionTrigger.TriggerInstance::action).toList());
        // A sustained spin fires once; it re-arms only after a slow tick.
        wornTick(player, -160.0F);
        // The turn from 100 to -160 is also fast, but the spin has not paused, so no second arrow
        // appears.
        assertEquals(1, level.getEntitiesOfClass(AbstractArrow.class, player.getBoundingBox().inflate(4)).size());
        // A 10-degree step counts as slow and re-arms the helmet, so the next fast turn back to
        // 100 fires a second arrow.
        wornTick(player, -150.0F);
        wornTick(player, 100.0F);
        assertEquals(2, level.getEntitiesOfClass(AbstractArrow.class, player.getBoundingBox().inflate(4)).size());
    }

    @Test
    void j80ModdedTerminalHandlerTicksConsumesAndIsCleanedUpWhenHelmetComesOff() {
        ServerLevel level = newLevel();
        List<String> calls = new ArrayList<>();
        // The handler logs each tick with the terminal count it sees and returns true. The logged
        // counts 3 then 2 show that returning true uses one item per tick.
        AssembledHelmetContentHandlers.register(Items.ECHO_SHARD, new AssembledHelmetContentHandler() {
            @Override
            public boolean onEndpointTick(AssembledHelmetContentContext context) {
                calls.add("tick " + context.direction() + " " + context.terminalStack().getCount());
                return true;
            }

            @Override
            public void onCleanup(AssembledHelmetContentContext context) {
                calls.add("cleanup");
            }
        });
        try {
            ItemStack helmet = helmet(HelmetDirection.BACK, new ItemStack(Items.ECHO_SHARD, 3));
            ServerPlayer player = wear(level, helmet);
            wornTick(player, 0.0F);
            wornTick(player, 0.0F);
            assertEquals(List.of("tick BACK 3", "tick BACK 2"), calls);
            // Reading the local helmet stack works because the count change is made on the same
            // stack the player is wearing.
            assertEquals(1, terminalCount(helmet, HelmetDirection.BACK));
            assertTrue(AssembledHelmetRuntime.getEndpointState(player, HelmetDirection.BACK).isPresent());
            // Taking the helmet off cleans the endpoint up.
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            // The change event names the helmet as the old item; after it, the handler's cleanup
            // is the last logged call and the back endpoint has no state left.
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, EquipmentSlot.HEAD, helmet, ItemStack.EMPTY));
            assertEquals("cleanup", calls.getLast());
            assertTrue(AssembledHelmetRuntime.getEndpointState(player, HelmetDirection.BACK).isEmpty());
        } finally {
            // Registers echo shards again with a handler that has only default methods, so the
            // logging handler and its list do not stay attached for other tests, even when an
            // assertion fails.
            AssembledHelmetContentHandlers.register(Items.ECHO_SHARD, new AssembledHelmetContentHandler() {});
        }
    }
}
