/*
 * On every server tick of each non-spectator player, while the TNT-explodes game rule is on, casts
 * the player's block-interaction ray. If the ray lands on a TNT torch or TNT wall torch, the
 * handler removes that block and explodes it, so merely looking at one within reach sets it off.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class TntTorchHandler {

    private static final float EXPLOSION_RADIUS = 4.0F;

    private TntTorchHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.isSpectator()) return;
        if (!(player.level() instanceof ServerLevel level) || !level.getGameRules().get(GameRules.TNT_EXPLODES)) return;

        // A partial tick of 1.0 takes the view at the end of the tick, and fluids are ignored.
        HitResult hitResult = player.pick(player.blockInteractionRange(), 1.0F, false);
        if (hitResult.getType() != HitResult.Type.BLOCK || !(hitResult instanceof BlockHitResult blockHitResult)) return;

        BlockPos pos = blockHitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(ZenraLixFansIdeaBlocks.TNT_TORCH.get()) && !state.is(ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get())) return;
        // Explodes only if removal succeeded, so the same torch cannot go off twice.
        if (!level.removeBlock(pos, false)) return;

        // Centred on the block, with radius 4, the player as source and TNT-style block
        // interaction.
        level.explode(player, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, EXPLOSION_RADIUS, Level.ExplosionInteraction.TNT);
        ZenraLixFansIdeaTriggers.TNT_TORCH_EXPLOSION.get().trigger(player);
    }
}
