/*
 * Places oak chair legs through the item's own useOn path onto fresh stone, then calls the block's
 * entityInside directly to trip whatever stands in it, without moving anything. placeLeg is the
 * shared setup: it builds a plain or Hard Edge stack, puts it in the main hand, lays stone, uses
 * the item on the stone's top face and returns the cell above. The tests then read the leg's block
 * entity, the tumble data attached to the entity, the sync packets sent, and, after sixty ticks,
 * the player's health and last damage source.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.block.entity.ChairLegBlockEntity;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** J103: a placed chair leg keeps the item's Hard Edge level and tumbles players who walk into it. */
class ChairLegJobsTest extends ModTest {
    /**
     * One collector is shared by every entityInside call; the tests never read it back and only
     * pass it because the method requires one.
     */
    private static final InsideBlockEffectApplier APPLIER = new InsideBlockEffectApplier.StepBasedCollector();

    static BlockPos placeLeg(ServerLevel level, ServerPlayer player, int hardEdge) {
        // Any level above zero goes through JobSupport.enchanted; zero or less gives an
        // unenchanted leg.
        ItemStack leg = hardEdge > 0
                ? JobSupport.enchanted(level.getServer(), ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get(), ZenraLixFansIdeaEnchantments.HARD_EDGE, hardEdge)
                : new ItemStack(ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, leg);
        // The ground x is four times the level, so legs of different levels land apart: level 0 at
        // x 0, level 2 at x 8, level 3 at x 12. This lets the second test place two legs in one
        // world.
        BlockPos ground = new BlockPos(hardEdge * 4, 63, 3);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // The hit point is the top-face centre of the stone (centre y plus 0.5) with face UP, so
        // the leg goes into the cell above the stone, which is what the helper returns.
        leg.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(ground).add(0, 0.5, 0), Direction.UP, ground, false)));
        // The single-item stack is empty only if placement used it up; a failed placement stops
        // the test here, before any tumble check.
        assertTrue(leg.isEmpty());
        return ground.above();
    }

    @Test
    void j103HardEdgeLegTumblesAPlayerForChairLegDamage() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        BlockPos pos = placeLeg(level, player, 2);
        // The block entity must have taken level 2 from the item used to place it.
        assertEquals(2, assertInstanceOf(ChairLegBlockEntity.class, level.getBlockEntity(pos)).getHardEdgeLevel());
        ChairLegBlock block = (ChairLegBlock) level.getBlockState(pos).getBlock();
        block.entityInside(level.getBlockState(pos), level, pos, player, APPLIER, false);
        var tumble = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        assertTrue(tumble.isActive());
        // Base 2.0, plus the same again per Hard Edge level.
        assertEquals(6.0F, tumble.getDamageAmount());
        assertEquals("chair_leg", tumble.getDamageCause());
        // A sync payload must have been sent for this player's entity id with the tumble marked
        // active.
        assertTrue(PacketDistributor.getSent().stream().anyMatch(sent -> sent.payload() instanceof TumbleSyncPayload sync && sync.playerId() == player.getId() && sync.isActive()));
        // Sixty ticks pass before the health check, because the stored damage is only checked as
        // applied once the tumble has run.
        tick(60);
        // The 6.0 recorded on the tumble comes off full health, and the damage source is the
        // chair-leg type.
        assertEquals(player.getMaxHealth() - 6.0F, player.getHealth());
        assertTrue(player.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.CHAIR_LEG));
    }

    @Test
    void plainLegTripsForTwoAndOnlyPlayersTrip() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        BlockPos pos = placeLeg(level, player, 0);
        ChairLegBlock block = (ChairLegBlock) level.getBlockState(pos).getBlock();
        // The zombie is created but never added to the level; entityInside is still called on it
        // directly.
        var zombie = EntityTypes.ZOMBIE.create(level, null);
        block.entityInside(level.getBlockState(pos), level, pos, zombie, APPLIER, false);
        // A non-player passing through starts no tumble.
        assertTrue(!zombie.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION).isActive());
        block.entityInside(level.getBlockState(pos), level, pos, player, APPLIER, false);
        // A level 0 leg gives only the base 2.0.
        assertEquals(2.0F, player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION).getDamageAmount());
        // A running tumble is not restarted by a harder leg.
        BlockPos hard = placeLeg(level, player, 3);
        // The block object from the first leg is reused, with the state at the new level 3
        // position. A fresh trip there would record 2.0 + 3 × 2.0 = 8.0.
        block.entityInside(level.getBlockState(hard), level, hard, player, APPLIER, false);
        // Still 2.0, because the tumble started by the plain leg is still running.
        assertEquals(2.0F, player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION).getDamageAmount());
    }
}
