/*
 * Attaches client-side handlers to the server-to-client payloads whose types and codecs are
 * registered in ModNetworkRegistry. That registry declares each of these twelve payloads with
 * playToClient and no handler, so each one gets its handler only through this event. Because the
 * subscriber is limited to Dist.CLIENT, the handler classes are referenced only from code that
 * runs on the physical client.
 */
package com.zenralix.fansidea.network;

import com.zenralix.fansidea.network.ashdeath.AshDeathHandler;
import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;
import com.zenralix.fansidea.network.blockfirework.BlockFireworkExplosionHandler;
import com.zenralix.fansidea.network.blockfirework.BlockFireworkExplosionPayload;
import com.zenralix.fansidea.network.combokick.ComboKickSyncHandler;
import com.zenralix.fansidea.network.combokick.ComboKickSyncPayload;
import com.zenralix.fansidea.network.headbutt.HeadbuttSyncHandler;
import com.zenralix.fansidea.network.headbutt.HeadbuttSyncPayload;
import com.zenralix.fansidea.network.ironkao.IronKaoSyncHandler;
import com.zenralix.fansidea.network.ironkao.IronKaoSyncPayload;
import com.zenralix.fansidea.network.kick.KickSyncHandler;
import com.zenralix.fansidea.network.kick.KickSyncPayload;
import com.zenralix.fansidea.network.lottery.LotteryHistoryHandler;
import com.zenralix.fansidea.network.lottery.LotteryHistoryPayload;
import com.zenralix.fansidea.network.lottery.LotteryStateHandler;
import com.zenralix.fansidea.network.lottery.LotteryStatePayload;
import com.zenralix.fansidea.network.roll.RollSyncHandler;
import com.zenralix.fansidea.network.roll.RollSyncPayload;
import com.zenralix.fansidea.network.slide.SlideSyncHandler;
import com.zenralix.fansidea.network.slide.SlideSyncPayload;
import com.zenralix.fansidea.network.spin.SpinSyncHandler;
import com.zenralix.fansidea.network.spin.SpinSyncPayload;
import com.zenralix.fansidea.network.tumble.TumbleSyncHandler;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

/**
 * Restricted to the client dist, so a dedicated server does not subscribe this class or reach the
 * handler classes it names.
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class ModClientNetworkRegistry {

    /**
     * Each TYPE here needs a matching playToClient entry in ModNetworkRegistry, which supplies its
     * codec, so adding a new client-bound payload means editing both places.
     */
    @SubscribeEvent
    public static void register(RegisterClientPayloadHandlersEvent event) {
        event.register(KickSyncPayload.TYPE, KickSyncHandler::handleData);
        event.register(SlideSyncPayload.TYPE, SlideSyncHandler::handleData);
        event.register(TumbleSyncPayload.TYPE, TumbleSyncHandler::handleData);
        event.register(SpinSyncPayload.TYPE, SpinSyncHandler::handleData);
        event.register(RollSyncPayload.TYPE, RollSyncHandler::handleData);
        event.register(IronKaoSyncPayload.TYPE, IronKaoSyncHandler::handleData);
        event.register(ComboKickSyncPayload.TYPE, ComboKickSyncHandler::handleData);
        event.register(HeadbuttSyncPayload.TYPE, HeadbuttSyncHandler::handleData);
        event.register(LotteryStatePayload.TYPE, LotteryStateHandler::handleData);
        event.register(LotteryHistoryPayload.TYPE, LotteryHistoryHandler::handleData);
        event.register(BlockFireworkExplosionPayload.TYPE, BlockFireworkExplosionHandler::handleData);
        event.register(AshDeathPayload.TYPE, AshDeathHandler::handleData);
    }
}
