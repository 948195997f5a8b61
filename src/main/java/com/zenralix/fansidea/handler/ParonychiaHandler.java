/*
 * Makes players whose boots carry the paronychia enchantment fall into the tumble animation on the
 * server. Every server tick, a player walking on the ground has a 1% chance to trip, or 10% on
 * ice. Any damage taken also trips them, and the cause is tagged lego, glue trap or paronychia by
 * damage type. Both paths skip players who are already tumbling. They start the tumble state with
 * the same argument, 2.0, and send a sync payload to the player and to everyone tracking them.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "tanglanfansidea")
public class ParonychiaHandler {
    
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The roll happens per tick for each player. At 1% per tick, a player walking on normal
        // ground trips after 100 ticks (5 seconds) on average.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            checkParonychiaWalkTrip(player);
        }
    }
    
    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The Post event fires after damage has been applied, and every damage source counts,
            // including lego and glue trap damage.
            checkParonychiaDamageTrip(player, event.getSource());
        }
    }
    
    private static void checkParonychiaWalkTrip(ServerPlayer player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !hasParonychia(player, boots)) return;
        
        // 获取摔倒动画状态
        var tumbleState = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        // Starting a tumble only from an inactive state stops a fresh trip from restarting one
        // already in progress.
        if (tumbleState.isActive()) return; // 正在倒地中则不重复触发
        
        // 必须在地上并且正在走动
        if (!player.onGround()) return;
        // This compares squared speed: 0.0001 corresponds to a horizontal speed below 0.01 blocks
        // per tick.
        if (player.getDeltaMovement().horizontalDistanceSqr() < 0.0001) return; // 静止不触发
        
        // 检测站在冰上还是普通地面
        BlockState blockBelow = player.getBlockStateOn();
        // Any block in the ICE tag counts as slippery and raises the chance tenfold.
        boolean isSlippery = blockBelow.is(BlockTags.ICE);
        float tripChance = isSlippery ? 0.10f : 0.01f;
        
        // 根据概率是否绊倒
        if (player.getRandom().nextFloat() < tripChance) {
            tumbleState.start(2.0f, "paronychia");
            
            // The player's own client and every client tracking them are told the tumble has
            // started.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player,
                new TumbleSyncPayload(player.getId(), true, 0, false, false)
            );
        }
    }
    
    private static void checkParonychiaDamageTrip(ServerPlayer player, DamageSource source) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !hasParonychia(player, boots)) return;
        
        // 获取摔倒动画状态
        var tumbleState = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        if (tumbleState.isActive()) return;
        
        String cause;
        // The lego type is checked before glue trap. Any other damage type falls back to the
        // "paronychia" cause.
        if (source.is(ZenraLixFansIdeaDamageTypes.LEGO)) {
            cause = "lego";
        } else if (source.is(ZenraLixFansIdeaDamageTypes.GLUE_TRAP)) {
            cause = "glue_trap";
        } else {
            cause = "paronychia";
        }
        
        tumbleState.start(2.0f, cause);
        
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
            player,
            new TumbleSyncPayload(player.getId(), true, 0, false, false)
        );
    }
    
    /**
     * The enchantment is looked up from the registry on every call, and the lookup throws if it is
     * not registered. Any level above zero counts as having paronychia.
     */
    private static boolean hasParonychia(ServerPlayer player, ItemStack boots) {
        Holder.Reference<Enchantment> paronychia = 
            player.registryAccess()
                  .lookupOrThrow(Registries.ENCHANTMENT)
                  .getOrThrow(ZenraLixFansIdeaEnchantments.PARONYCHIA);
        if(boots.getEnchantmentLevel(paronychia)>0){
            return true;
        }
        return false;
    }
}
