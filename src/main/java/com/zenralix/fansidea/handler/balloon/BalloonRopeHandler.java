/*
 * Routes each player-entity interaction through four branches in a fixed order: held shears, then
 * sneak-use while the player has ropes, then the balloon rope item in the main hand, else nothing.
 * Every rope lookup scans a box inflated by 32 blocks, around the player or, when cutting, around
 * the target, and filters by hasEndpoint. Spawning, breaking and retargeting ropes happen only on
 * the server. Cancellation, results and arm swings are set on both sides. The class keeps no state
 * between calls.
 */
package com.zenralix.fansidea.handler.balloon;

import com.zenralix.fansidea.entity.custom.BalloonRopeEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Balloon-rope interactions: cutting ropes with shears, moving the player's ropes onto another
 * entity (sneak-use), and tying or untying a rope between the player and an entity with the
 * balloon rope item.
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class BalloonRopeHandler {
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        Level level = player.level();
        ItemStack held = player.getItemInHand(event.getHand());

        // Shears take priority over everything else. The result is set on both sides, but cutting
        // only happens on the server, and only a cut stops the target's own shearing.
        if (held.canPerformAction(ItemAbilities.SHEARS_HARVEST)) {
            if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                boolean cut = cutRopesOn(serverLevel, player, target);
                if (cut) {
                    held.hurtAndBreak(1, player, event.getHand());
                    serverLevel.playSound(null, target.blockPosition(), SoundEvents.SHEARS_SNIP, SoundSource.PLAYERS, 1.0F, 1.0F);
                    event.setCanceled(true);
                }
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // This branch wins only when a rope within 32 blocks already ends at the player; otherwise
        // sneak-use falls through to the rope-item branch. The event is cancelled even if
        // retargetRopesTo later rejects the target and moves nothing.
        if (player.isSecondaryUseActive() && playerHasRopes(level, player)) {
            if (!level.isClientSide()) {
                retargetRopesTo(player, target);
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
            return;
        }

        // Only the main hand is checked, whichever hand raised the event.
        if (!isBalloonRope(player)) {
            return;
        }

        // Cancelling before the untie and tie checks means even the PASS result for an invalid
        // target still blocks the target's own interaction.
        event.setCanceled(true);

        // Tying an already connected pair again unties that rope.
        BalloonRopeEntity existing = findRopeWith(level, player, target);
        if (existing != null) {
            if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                existing.breakRope(serverLevel, true);
                player.playSound(SoundEvents.LEAD_UNTIED, 1.0F, 1.0F);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
            return;
        }

        if (!isTieable(target, player)) {
            // Not a valid rope endpoint.
            event.setCancellationResult(InteractionResult.PASS);
            return;
        }

        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            BalloonRopeEntity rope = BalloonRopeEntity.create(serverLevel, target, player);
            rope.setOwnerUuid(player.getUUID());
            serverLevel.addFreshEntity(rope);
            serverLevel.playSound(null, target.blockPosition(), SoundEvents.LEAD_TIED, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
        // Runs on both sides; players with infinite materials keep the item.
        if (!player.hasInfiniteMaterials()) {
            held.shrink(1);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
    }

    /** Moves the player's end of every nearby rope attached to the player onto {@code target}. */
    private static void retargetRopesTo(Player player, Entity target) {
        // Moves nothing on the client or when the target fails isTieable.
        if (!(player.level() instanceof ServerLevel serverLevel) || !isTieable(target, player)) {
            return;
        }
        // Each moved rope plays its own tie sound, so three ropes give three sounds at the target.
        for (BalloonRopeEntity rope : serverLevel.getEntitiesOfClass(BalloonRopeEntity.class,
                player.getBoundingBox().inflate(32.0D), r -> r.hasEndpoint(player))) {
            // Only one end is moved per rope; if endpoint A is the player, B is left alone even if
            // it also matches.
            if (rope.getEndpointAId() == player.getId()) {
                rope.setEndpointAId(target.getId());
            } else if (rope.getEndpointBId() == player.getId()) {
                rope.setEndpointBId(target.getId());
            }
            serverLevel.playSound(null, target.blockPosition(), SoundEvents.LEAD_TIED, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    /**
     * Returns the first match, or null; if several ropes join the same pair, one click unties only
     * one of them.
     */
    private static BalloonRopeEntity findRopeWith(Level level, Entity player, Entity target) {
        return level.getEntitiesOfClass(BalloonRopeEntity.class, player.getBoundingBox().inflate(32.0D),
                r -> r.hasEndpoint(player) && r.hasEndpoint(target)).stream().findFirst().orElse(null);
    }

    /**
     * True when at least one rope within 32 blocks of the player has the player as an endpoint.
     */
    private static boolean playerHasRopes(Level level, Entity player) {
        return !level.getEntitiesOfClass(BalloonRopeEntity.class, player.getBoundingBox().inflate(32.0D),
                r -> r.hasEndpoint(player)).isEmpty();
    }

    /**
     * Cuts ropes with shears: if {@code target} is itself a rope, cut that one; otherwise cut
     * every nearby rope that attaches to {@code target}. Returns whether any rope was cut.
     */
    private static boolean cutRopesOn(ServerLevel serverLevel, Player player, Entity target) {
        // A rope that is itself the target is cut at once, with no area scan.
        if (target instanceof BalloonRopeEntity rope) {
            rope.breakRope(serverLevel, true);
            return true;
        }
        boolean any = false;
        // This scan is centred on the target, not the player, so it reaches ropes beyond the
        // player's 32-block range.
        for (BalloonRopeEntity attachedRope : serverLevel.getEntitiesOfClass(BalloonRopeEntity.class,
                target.getBoundingBox().inflate(32.0D), r -> r.hasEndpoint(target))) {
            attachedRope.breakRope(serverLevel, true);
            any = true;
        }
        return any;
    }

    /**
     * Rejects dead entities, the player, the player's vehicle, any other player and rope entities
     * themselves.
     */
    private static boolean isTieable(Entity target, Player player) {
        return target.isAlive() && target != player && target != player.getVehicle()
                && !(target instanceof Player) && !(target instanceof BalloonRopeEntity);
    }

    private static boolean isBalloonRope(Player player) {
        ItemStack stack = player.getMainHandItem();
        return stack.is(ZenraLixFansIdeaItems.BALLOON_ROPE.get());
    }
}
