/*
 * Handles the client's combo kick start request on the server inside queued work. It checks, in
 * order, that the player has no HEADBUTT on the head slot and no IRON_KAO on the chest slot, that
 * no combo kick animation is running, and that the feet slot has a COMBOKICK level above 0. It
 * then fires the advancement trigger. Only if a target is in front does it start the animation
 * state and send a sync packet to trackers and to the player.
 */
package com.zenralix.fansidea.network.combokick;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.ComboKickEnchantTrigger;
import com.zenralix.fansidea.animation.animastate.ComboKickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 连环踢开始请求的服务端执行入口。
 *
 * 客户端按键只发出输入意图，附魔等级与目标判定在这里以服务端状态为准。
 */
public class ComboKickStartHandler {
    public static void handleData(final ComboKickStartPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();

            // Only server players are handled. Any other player from the context ends the work
            // with nothing done.
            if (player instanceof ServerPlayer serverPlayer) {
                /*
                  头部有头槌附魔或胸部有铁山靠附魔时，不触发连环踢。
                 */
                if (getEnchantmentLevel(serverPlayer, EquipmentSlot.HEAD, ZenraLixFansIdeaEnchantments.HEADBUTT) > 0
                    || getEnchantmentLevel(serverPlayer, EquipmentSlot.CHEST, ZenraLixFansIdeaEnchantments.IRON_KAO) > 0) {
                    return;
                }

                ComboKickAnimationState animationState =
                        serverPlayer.getData(ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);

                /*
                  不允许打断连环踢的动画过程
                 */
                if (animationState.isActive()) {
                    return;
                }

                int level = getEnchantmentLevel(serverPlayer);
                if (level <= 0) {
                    return;
                }

                ((ComboKickEnchantTrigger) ZenraLixFansIdeaTriggers.COMBO_KICK_ENCHANT.get()).trigger(serverPlayer);

                ServerLevel serverLevel = serverPlayer.level();

                if (serverLevel instanceof ServerLevel && animationState.hasTargetInFront(serverPlayer)) {
                    animationState.start(level);

                    // The sync starts at remaining combo 3, animation tick 0 and a zero direction
                    // vector, with the feet enchantment level as its level. For example, level 2
                    // gives (id, true, 2, 3, 0, 0, 0, 0).
                    PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                            serverPlayer,
                            new ComboKickSyncPayload(
                                    serverPlayer.getId(),
                                    true,
                                    level,
                                    3,
                                    0,
                                    0, 0, 0
                            )
                    );
                }
            }
        });
    }

    private static int getEnchantmentLevel(ServerPlayer serverPlayer) {
        return getEnchantmentLevel(serverPlayer, EquipmentSlot.FEET, ZenraLixFansIdeaEnchantments.COMBOKICK);
    }

    /**
     * Returns the enchantment's level on the item in the given slot, or 0 when the slot is empty.
     * lookupOrThrow and getOrThrow throw if the key is absent from the registry.
     */
    private static int getEnchantmentLevel(
            ServerPlayer serverPlayer,
            EquipmentSlot slot,
            ResourceKey<Enchantment> enchantmentKey
    ) {
        ItemStack boots = serverPlayer.getItemBySlot(slot);

        if (boots.isEmpty()) {
            return 0;
        }

        Holder.Reference<Enchantment> enchantmentHolder =
                serverPlayer.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(enchantmentKey);

        return boots.getEnchantmentLevel(enchantmentHolder);
    }
}
