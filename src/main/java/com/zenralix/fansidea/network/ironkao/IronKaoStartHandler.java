/*
 * Handles a client's request to start the iron kao animation on the server. The work runs on the
 * server thread, and it gives up in three cases: the helmet has the headbutt enchantment, the
 * player's animation state is already active, or the chest item has no iron kao level. Otherwise
 * it starts the per-player attachment state at that level. It then sends a sync packet to the
 * player and to everyone tracking them, so all clients play the same animation.
 */
package com.zenralix.fansidea.network.ironkao;

import com.zenralix.fansidea.animation.animastate.IronKaoAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class IronKaoStartHandler {

    public static void handleData(final IronKaoStartPayload payload, final IPayloadContext context) {
        // The checks and the state change are queued onto the main thread, so equipment and
        // attachment data are not touched from the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only a server-side player is handled; any other player the context returns is
            // ignored.
            if(player instanceof ServerPlayer serverPlayer){
                //如果头盔有头槌附魔就直接结束
                if(getEnchantmentLevel(serverPlayer, EquipmentSlot.HEAD, ZenraLixFansIdeaEnchantments.HEADBUTT) > 0) return;

                //动画已激活则忽略
                IronKaoAnimationState state = serverPlayer.getData(ZenraLixFansIdeaData.IRON_KAO_ANIMATION);
                if(state.isActive()) return;
                
                //检查附魔等级
                int level = getEnchantmentLevel(serverPlayer);
                if(level <= 0) return;
                
                //服务端激活状态并广播
                state.start(level);
                // The broadcast carries active true, the level just used, and zero animation
                // ticks, so every receiving client starts the animation from its first tick.
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                    serverPlayer,
                    new IronKaoSyncPayload(
                        serverPlayer.getId(),
                        true,
                        level,
                        0
                    )
                );
            }
        });
    }

    private static int getEnchantmentLevel(ServerPlayer player) 
    {
        return getEnchantmentLevel(player, EquipmentSlot.CHEST, ZenraLixFansIdeaEnchantments.IRON_KAO);
    }

    /**
     * Returns 0 for an empty slot without reaching the registry. The enchantment key is resolved
     * through getOrThrow, so a key missing from the registry throws instead of counting as level
     * 0.
     */
    private static int getEnchantmentLevel(ServerPlayer player, EquipmentSlot equipmentSlot, ResourceKey<Enchantment> enchantmentKey) 
    {
        ItemStack chestplate = player.getItemBySlot(equipmentSlot);
        if (chestplate.isEmpty()) return 0;
        
        Holder<Enchantment> enchantmentHolder = player.registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(enchantmentKey);
            
        // The variable named chestplate holds whatever item is in the slot passed in, which is the
        // helmet for the headbutt check.
        return chestplate.getEnchantmentLevel(enchantmentHolder);
    }
}
