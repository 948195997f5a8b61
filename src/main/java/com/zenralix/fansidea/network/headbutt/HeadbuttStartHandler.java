/*
 * Starts or extends a headbutt when a client asks. The server reads the Headbutt enchantment level
 * from the sender's helmet and then takes one of two paths: it starts the player's attached
 * HeadbuttAnimationState with that level and the helmet's armor, or it queues one more strike on a
 * state that is already running. After a request is accepted, it sends the resulting state to the
 * player and to every client tracking them, then clears the state's sync flag.
 */
package com.zenralix.fansidea.network.headbutt;

import com.zenralix.fansidea.animation.animastate.HeadbuttAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class HeadbuttStartHandler {
    public static void handleData(HeadbuttStartPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;

            ItemStack helmet = serverPlayer.getItemBySlot(EquipmentSlot.HEAD);
            int level = getEnchantmentLevel(serverPlayer, helmet);
            // A level of 0 covers both an empty head slot and an unenchanted helmet, so the
            // request is dropped and no sync is sent.
            if (level <= 0) {
                return;
            }

            HeadbuttAnimationState state = serverPlayer.getData(ZenraLixFansIdeaData.HEADBUTT_ANIMATION);

            if (!state.isActive()) {
                // Adds up the ARMOR modifiers the helmet gives in the head slot, starting from 0,
                // so a helmet with no armor modifiers passes 0.
                double armor = helmet.getAttributeModifiers().compute(Attributes.ARMOR, 0D, EquipmentSlot.HEAD);

                // When start refuses the request, the handler returns before building or sending
                // any sync payload.
                if (!state.start(serverPlayer, level, armor)) {
                    return;
                }
            } else {
                state.queueStrike();
            }

            // 同步给所有关注玩家（包括自己）
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                    serverPlayer,
                    state.createSyncPayload(serverPlayer)
            );
            // The flag is reset only after the payload has been built from the state and sent.
            state.clearSyncFlag();
        });
    }

    /**
     * 从玩家头盔读取头槌附魔等级（0=无）。
     */
    public static int getEnchantmentLevel(ServerPlayer player, ItemStack helmet) {
        if (helmet.isEmpty()) {
            return 0;
        }
        // lookupOrThrow and getOrThrow throw when the enchantment registry or the HEADBUTT key is
        // missing, instead of returning a level of 0.
        Holder.Reference<Enchantment> enchantment = player.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.HEADBUTT);
        return helmet.getEnchantmentLevel(enchantment);
    }
}
