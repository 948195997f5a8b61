/*
 * Puts the ZenraLix sprite into the world in the two ways the item allows, thrown into the air or
 * used on a block. It then checks how its coin-seeking goal picks a player target and how its move
 * goal steers toward that player. The render state from the registered client renderer and the
 * result of a click with each hand are checked on the same thrown sprite. The last test ticks the
 * server to trace the landing bounce speed over six landings.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.ai.goal.ZenraLixFindCoinGoal;
import com.zenralix.fansidea.entity.ai.goal.ZenraLixMoveToTargetGoal;
import com.zenralix.fansidea.entity.render.custom.CameraFacingSpriteRenderer;
import com.zenralix.fansidea.entity.render.state.CameraFacingSpriteRenderState;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J40: the ZenraLix sprite: thrown or placed, it seeks the nearest coin holder; a coin, like or collect gets hearts, anything else takes it back. */
class ZenraLixJobsTest extends ModTest {
    /**
     * Same lookup as in the Teto tests, but type.cast checks the result instead of an unchecked
     * cast; it throws when the sprite lacks the goal.
     */
    private static <G extends Goal> G goal(ZenraLixEntity sprite, Class<G> type) {
        return type.cast(sprite.getGoalSelector().getAvailableGoals().stream().map(w -> w.getGoal()).filter(type::isInstance).findFirst().orElseThrow());
    }

    /**
     * Searches a fixed box 40 blocks wide from y 40 to 90 around the origin, which covers every
     * spawn point these tests use.
     */
    private static List<ZenraLixEntity> sprites(ServerLevel level) {
        return level.getEntitiesOfClass(ZenraLixEntity.class, new AABB(-20, 40, -20, 20, 90, 20));
    }

    @Test
    void j40AThrownZenraLixFliesToTheCoinHolderHeartsAtACoinAndAnEmptyHandTakesItBack() {
        ServerLevel level = newLevel();
        ServerPlayer thrower = join(level, 0.5, 64, 0.5); // yaw 0 looks to +Z
        thrower.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.ZENRALIX.get(), 2));
        // Throwing from a stack of two uses one item and leaves one.
        assertEquals(InteractionResult.SUCCESS, thrower.getMainHandItem().getItem().use(level, thrower, InteractionHand.MAIN_HAND));
        assertEquals(1, thrower.getMainHandItem().getCount());
        ZenraLixEntity sprite = sprites(level).getFirst();
        // The sprite starts just below the thrower's eye, with a speed of exactly one block per
        // tick along the look direction.
        assertEquals(new Vec3(0.5, thrower.getEyeY() - 0.1, 0.5), sprite.position());
        assertEquals(0, new Vec3(0, 0, 1).distanceTo(sprite.getDeltaMovement()), 1e-6);

        ServerPlayer holder = join(level, 0.5, 64, 10.5);
        holder.getInventory().add(new ItemStack(ZenraLixFansIdeaItems.COIN.get()));
        // canUse both finds the coin holder 10 blocks away and stores it as the sprite's target,
        // which the move goal then reads.
        assertTrue(goal(sprite, ZenraLixFindCoinGoal.class).canUse());
        assertSame(holder, sprite.getTarget());
        ZenraLixMoveToTargetGoal move = goal(sprite, ZenraLixMoveToTargetGoal.class);
        assertTrue(move.canUse());
        move.start();
        // The move control aims at the holder's eye height, not its feet.
        assertEquals(new Vec3(0.5, holder.getEyeY(), 10.5), new Vec3(sprite.getMoveControl().getWantedX(),
                sprite.getMoveControl().getWantedY(), sprite.getMoveControl().getWantedZ()));

        CameraFacingSpriteRenderer renderer = (CameraFacingSpriteRenderer) started.client().builtRenderers().get(ZenraLixFansIdeaEntities.ZENRALIX.get());
        CameraFacingSpriteRenderState state = renderer.createRenderState(sprite, 0);
        assertFalse(state.item.isEmpty()); // drawn as the ZenraLix item
        assertEquals(1.0f, state.spawnBounceProgress); // just spawned: the whole bounce left

        // The coin was added to inventory slot 0, so it is moved into the main hand before the
        // click.
        holder.setItemInHand(InteractionHand.MAIN_HAND, holder.getInventory().getItem(0));
        // A click holding the coin keeps the sprite. A click with the empty off hand removes it
        // and puts the item back into that hand.
        assertEquals(InteractionResult.SUCCESS_SERVER, sprite.interact(holder, InteractionHand.MAIN_HAND, sprite.position()));
        assertFalse(sprite.isRemoved());
        assertEquals(InteractionResult.SUCCESS_SERVER, sprite.interact(holder, InteractionHand.OFF_HAND, sprite.position()));
        assertTrue(sprite.isRemoved());
        assertTrue(holder.getOffhandItem().is(ZenraLixFansIdeaItems.ZENRALIX.get()));
    }

    @Test
    void placedOnTheClickedFaceItSeeksOnlyNonCreativeCoinHoldersWithin16() {
        ServerLevel level = newLevel();
        ServerPlayer placer = join(level, 0.5, 64, 0.5);
        placer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.ZENRALIX.get()));
        BlockPos clicked = new BlockPos(0, 63, 0);
        // Using the item on the top face of block (0, 63, 0) places the sprite at the centre of
        // the block above, (0.5, 64, 0.5), and uses up the single item.
        assertEquals(InteractionResult.SUCCESS, placer.getMainHandItem().getItem().useOn(
                new UseOnContext(placer, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false))));
        assertTrue(placer.getMainHandItem().isEmpty());
        ZenraLixEntity sprite = sprites(level).getFirst();
        assertEquals(new Vec3(0.5, 64, 0.5), sprite.position());

        // Each of the three players fails one condition: creative mode, a coin 17 blocks away
        // (past the 16-block range), or an emerald instead of a coin.
        ServerPlayer creative = join(level, 0.5, 64, 3.5);
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        creative.getInventory().add(new ItemStack(ZenraLixFansIdeaItems.COIN.get()));
        join(level, 0.5, 64, 17.5).getInventory().add(new ItemStack(ZenraLixFansIdeaItems.COIN.get())); // 17 away
        join(level, 0.5, 64, 2.5).getInventory().add(new ItemStack(Items.EMERALD));
        assertFalse(goal(sprite, ZenraLixFindCoinGoal.class).canUse());
        // A failed search leaves the target unset.
        assertEquals(null, sprite.getTarget());
    }

    @Test
    void landingBouncesBackUpWeakerEachTimeAtMostFiveTimes() {
        ServerLevel level = newLevel();
        ZenraLixEntity sprite = ZenraLixEntity.create(level, new Vec3(0.5, 64, 0.5));
        level.addFreshEntity(sprite);
        sprite.setOnGround(true);
        // Each round sets the grounded sprite falling at 0.5 per tick and ticks once. Damping and
        // then gravity give fall = -0.555. The first five landings reverse that and scale it by
        // 3.4, less 0.12 per earlier bounce, then add 0.08: landing 0 gives 0.555 × 3.4 + 0.08 =
        // 1.967, and landing 4 gives 0.555 × 2.92 + 0.08 = 1.7006. The sixth keeps -0.555, so no
        // bounce remains.
        for (int bounce = 0; bounce < 6; bounce++) {
            sprite.setDeltaMovement(0, -0.5, 0);
            tick(1);
            double fall = -0.5 * 0.91 - 0.1; // travel: damping, then gravity
            double expected = bounce < 5 ? -fall * (3.4 - bounce * 0.12) + 0.08 : fall;
            assertEquals(expected, sprite.getDeltaMovement().y, 1e-9, "landing " + bounce);
        }
    }
}
