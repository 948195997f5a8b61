/*
 * Client handling of a roll state update. On the game thread, it finds the entity named by the
 * payload's id in the local player's level. It passes that entity and its roll animation state to
 * AnimationOrientation.alignOnActivation, then copies the payload's active flag and tick count
 * into the state.
 */
package com.zenralix.fansidea.network.roll;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.RollAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RollSyncHandler {
    public static void handleData(final RollSyncPayload data, final IPayloadContext context) {
        // enqueueWork moves the lookup onto the game thread, where the level and entity data can
        // be read.
        context.enqueueWork(() -> {
            net.minecraft.world.entity.player.Player localPlayer = net.minecraft.client.Minecraft.getInstance().player;
            // Without a local player there is no client level to search, so the update is dropped.
            if (localPlayer == null) return;
            net.minecraft.world.entity.LivingEntity entity =
                    (net.minecraft.world.entity.LivingEntity) localPlayer.level().getEntity(data.playerId());
            // An id this client has no entity for, such as one outside its loaded area, drops the
            // update.
            if (entity == null) return;
            RollAnimationState rollState = entity.getData(ZenraLixFansIdeaData.ROLL_ANIMATION);
            // Called before applySync, so alignOnActivation sees the state as it stood before this
            // update.
            AnimationOrientation.alignOnActivation(entity, rollState, data.isActive());
            rollState.applySync(data.isActive(), data.animationTicks());
        });
    }
}
