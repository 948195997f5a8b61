/*
 * Tests the Debris Collection enchantment and the debris entity. Posting a block-break event with
 * an enchanted pickaxe must spawn one debris entity at the block's centre. The debris is thrown
 * up, falls under gravity and hurts the first player it touches. Other damage must not affect it.
 * If nothing touches it, it must disappear after 400 ticks.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.junit.jupiter.api.Test;

/** J104: Debris Collection throws off falling debris when a block is broken. */
class DebrisJobsTest extends ModTest {
    static DebrisEntity debris(ServerLevel level, double x) {
        // Debris at height 80 carrying three glass.
        DebrisEntity debris = DebrisEntity.create(level, new Vec3(x, 80, 0), new ItemStack(Items.GLASS, 3));
        level.addFreshEntity(debris);
        return debris;
    }

    static List<DebrisEntity> debrisNear(ServerLevel level, BlockPos pos) {
        // Looks for debris within 2 blocks of the block's one-block box.
        return level.getEntitiesOfClass(DebrisEntity.class, new AABB(pos).inflate(2));
    }

    @Test
    void j104BreakingWithDebrisCollectionThrowsOffDebrisThatFallsAndHurtsTheFirstPlayerItTouches() {
        ServerLevel level = newLevel();
        ServerPlayer breaker = join(level, 0, 64, 0);
        // The glass is 6 blocks east and 16 blocks above the breaker, so the breaker is never near
        // the debris's path.
        BlockPos pos = new BlockPos(6, 80, 0);
        level.setBlockAndUpdate(pos, Blocks.GLASS.defaultBlockState());
        breaker.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        // An unenchanted pickaxe must leave the event uncancelled and spawn no debris.
        assertFalse(NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, level.getBlockState(pos), breaker)).isCanceled());
        assertTrue(debrisNear(level, pos).isEmpty());

        breaker.setItemInHand(InteractionHand.MAIN_HAND, JobSupport.enchanted(server(), Items.DIAMOND_PICKAXE, ZenraLixFansIdeaEnchantments.DEBRIS_COLLECTION, 1));
        assertFalse(NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, level.getBlockState(pos), breaker)).isCanceled());
        DebrisEntity debris = debrisNear(level, pos).getFirst();
        assertEquals(1, debrisNear(level, pos).size());
        // The debris must appear exactly at the block centre, (6.5, 80.5, 0.5).
        assertEquals(pos.getCenter(), debris.position());
        assertTrue(debris.getRenderItemStack().is(Items.GLASS));
        // Posting the event leaves the glass in place, so it is removed here before the debris
        // starts to move.
        level.removeBlock(pos, false);

        // Thrown up at 0.2 a tick, then gravity 0.04 a tick brings it down.
        tick(1);
        // Gravity is applied before the move: 0.2 - 0.04 = 0.16, so after one tick the y is 80.66.
        assertEquals(80.5 + 0.16, debris.getY(), 1e-9);
        tick(5);
        // After six ticks the vertical speed is 0.2 - 6 × 0.04 = -0.04, so the debris is falling.
        assertTrue(debris.getDeltaMovement().y < 0.0);
        // Ten points of generic damage must return false.
        assertFalse(debris.hurtServer(level, level.damageSources().generic(), 10.0F));

        // Both players are placed on the debris's exact position, so both touch it in the same
        // tick.
        ServerPlayer first = join(level, debris.getX(), debris.getY(), debris.getZ()), second = join(level, debris.getX(), debris.getY(), debris.getZ());
        tick(1);
        assertTrue(debris.isRemoved());
        // Exactly 1 health is lost across the two players, so only one of them is hit.
        assertEquals(1.0F, (first.getMaxHealth() - first.getHealth()) + (second.getMaxHealth() - second.getHealth()));
        // The breaker, far below, takes no damage.
        assertEquals(breaker.getMaxHealth(), breaker.getHealth());
    }

    @Test
    void untouchedDebrisDespawnsAfter400Ticks() {
        ServerLevel level = newLevel();
        DebrisEntity debris = debris(level, 0);
        // With no gravity the debris floats in place and touches nothing, so only its age can
        // remove it. It survives 400 ticks and is gone on the 401st.
        debris.setNoGravity(true);
        tick(400);
        assertFalse(debris.isRemoved());
        tick(1);
        assertTrue(debris.isRemoved());
    }
}
