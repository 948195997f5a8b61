/*
 * Applies an iron kao sync packet on the client to whichever entity it names. The entity is looked
 * up in the local player's level, and the handler does nothing if there is no local player or the
 * entity is not loaded there. Orientation is aligned first, and then the state is overwritten with
 * the server's values.
 */
package com.zenralix.fansidea.network.ironkao;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.IronKaoAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class IronKaoSyncHandler {

    public static void handleData(final IronKaoSyncPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = Minecraft.getInstance().player;
            if(player == null) return;

            // The id is resolved in the client's level, and the result is cast to LivingEntity,
            // because the animation attachment is read from a living entity.
            LivingEntity living = (LivingEntity) player.level().getEntity(payload.entityId());
            if(living == null) return;

            IronKaoAnimationState state = living.getData(ZenraLixFansIdeaData.IRON_KAO_ANIMATION);

            // This runs before applySync, so the alignment still sees the state from before this
            // packet's values are applied.
            AnimationOrientation.alignOnActivation(living, state, payload.isActive());
            state.applySync(payload.isActive(), payload.level(), payload.animationTicks());
        });
    }
}
