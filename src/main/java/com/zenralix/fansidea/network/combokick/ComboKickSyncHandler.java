/*
 * Applies a server combo kick sync to the matching entity on the client. On the main thread it
 * looks the entity up by id in the local player's level, passes the activation flag to
 * AnimationOrientation.alignOnActivation, and then copies the packet's state into the entity's
 * combo kick animation data.
 */
package com.zenralix.fansidea.network.combokick;

import com.zenralix.fansidea.animation.AnimationOrientation;
import com.zenralix.fansidea.animation.animastate.ComboKickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端连环踢动画状态同步执行入口。
 *
 * 将服务端发送的连环踢状态应用到对应实体的动画状态上。
 */
public class ComboKickSyncHandler {
    public static void handleData(final ComboKickSyncPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {

            Player localPlayer = Minecraft.getInstance().player;

            // Without a local player there is no client level to look the entity up in, so the
            // packet is dropped.
            if (localPlayer == null) {
                return;
            }

            // An id that is not present in the client level returns null, and the packet is
            // dropped.
            LivingEntity livingEntity = (LivingEntity) localPlayer.level().getEntity(data.playerId());

            if (livingEntity == null) {
                return;
            }

            ComboKickAnimationState animationState = livingEntity.getData(ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);
            // Orientation is aligned before applySync, while the animation state still holds its
            // previous values.
            AnimationOrientation.alignOnActivation(livingEntity, animationState, data.isActive());

            // 这里使用同步的状态数据进行更新
            animationState.applySync(
                        data.isActive(),
                        data.level(),
                        data.remainingCombo(),
                        data.animationTicks(),
                        data.dirX(),
                        data.dirY(),
                        data.dirZ()
                );
        });
    }
}
