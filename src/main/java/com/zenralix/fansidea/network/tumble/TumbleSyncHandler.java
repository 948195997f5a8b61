/*
 * Client handling of a tumble update. On the game thread, it resolves the entity by id in the
 * local player's level and runs orientation alignment. It then passes the active flag, tick count
 * and the two damage flags into the entity's tumble animation state.
 */
package com.zenralix.fansidea.network.tumble;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class TumbleSyncHandler {
    public static void handleData(final TumbleSyncPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Missing local player: there is no level, so the update is skipped.
            net.minecraft.world.entity.player.Player localPlayer = net.minecraft.client.Minecraft.getInstance().player;
            if (localPlayer == null) return;
            net.minecraft.world.entity.LivingEntity entity =
                    (net.minecraft.world.entity.LivingEntity) localPlayer.level().getEntity(data.playerId());
            // Skipped when this client has no entity for the id.
            if (entity == null) return;
            TumbleAnimationState tumbleState = entity.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
            // Ordered before applySync so that alignment reads the state's previous values.
            AnimationOrientation.alignOnActivation(entity, tumbleState, data.isActive());
            // Besides the flag and ticks, both damage flags from the server are copied, so each
            // client's state carries them too.
            tumbleState.applySync(data.isActive(), data.animationTicks(), data.damageTriggered(), data.damageApplied());
        });
    }
}
