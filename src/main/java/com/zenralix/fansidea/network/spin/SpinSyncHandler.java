/*
 * Client handling of a spin update. The entity is located by id in the local player's level.
 * Orientation alignment runs, and then the active flag and tick count are written into the
 * entity's spin animation state on the game thread.
 */
package com.zenralix.fansidea.network.spin;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.SpinAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SpinSyncHandler {
    public static void handleData(final SpinSyncPayload data, final IPayloadContext context) {
        // Deferred to the game thread so that entity data is not touched from the network thread.
        context.enqueueWork(() -> {
            net.minecraft.world.entity.player.Player localPlayer = net.minecraft.client.Minecraft.getInstance().player;
            // An absent local player leaves no level to query; the update is dropped.
            if (localPlayer == null) return;
            net.minecraft.world.entity.LivingEntity entity =
                    (net.minecraft.world.entity.LivingEntity) localPlayer.level().getEntity(data.entityId());
            // An id with no entity on this client ends handling.
            if (entity == null) return;
            SpinAnimationState spinState = entity.getData(ZenraLixFansIdeaData.SPIN_ANIMATION);
            // Alignment precedes applySync and so sees the state before the new values land.
            AnimationOrientation.alignOnActivation(entity, spinState, data.isActive());
            spinState.applySync(data.isActive(), data.animationTicks());
        });
    }
}
