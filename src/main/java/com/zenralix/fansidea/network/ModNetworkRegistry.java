/*
 * Declares every custom payload of the mod on one versioned, optional registrar, pairing each
 * payload type with its stream codec and direction. Client-to-server payloads, mostly the Start
 * requests plus the hook, fan and boat actions, get their server handler right here.
 * Server-to-client payloads, mostly the Sync messages, are declared with codec only, and
 * ModClientNetworkRegistry attaches their handlers on the client. The subscriber has no dist
 * restriction, so this registration runs on both client and server and the set of payload types is
 * the same on each side.
 */
package com.zenralix.fansidea.network;

import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;
import com.zenralix.fansidea.network.blockfirework.BlockFireworkExplosionPayload;
import com.zenralix.fansidea.network.boat.AssembledBoatHeadActivateHandler;
import com.zenralix.fansidea.network.boat.AssembledBoatHeadActivatePayload;
import com.zenralix.fansidea.network.boat.AssembledBoatTailActivateHandler;
import com.zenralix.fansidea.network.boat.AssembledBoatTailActivatePayload;
import com.zenralix.fansidea.network.combokick.ComboKickStartHandler;
import com.zenralix.fansidea.network.combokick.ComboKickStartPayload;
import com.zenralix.fansidea.network.combokick.ComboKickSyncPayload;
import com.zenralix.fansidea.network.fan.FanBladeFireHandler;
import com.zenralix.fansidea.network.fan.FanBladeFirePayload;
import com.zenralix.fansidea.network.fan.FanSneakHandler;
import com.zenralix.fansidea.network.fan.FanSneakPayload;
import com.zenralix.fansidea.network.headbutt.HeadbuttStartHandler;
import com.zenralix.fansidea.network.headbutt.HeadbuttStartPayload;
import com.zenralix.fansidea.network.headbutt.HeadbuttSyncPayload;
import com.zenralix.fansidea.network.hook.HookFireHandler;
import com.zenralix.fansidea.network.hook.HookFirePayload;
import com.zenralix.fansidea.network.ironkao.IronKaoStartHandler;
import com.zenralix.fansidea.network.ironkao.IronKaoStartPayload;
import com.zenralix.fansidea.network.ironkao.IronKaoSyncPayload;
import com.zenralix.fansidea.network.kick.KickStartHandler;
import com.zenralix.fansidea.network.kick.KickStartPayload;
import com.zenralix.fansidea.network.kick.KickSyncPayload;
import com.zenralix.fansidea.network.lottery.LotteryHistoryPayload;
import com.zenralix.fansidea.network.lottery.LotteryStatePayload;
import com.zenralix.fansidea.network.roll.RollSyncPayload;
import com.zenralix.fansidea.network.slide.SlideStartHandler;
import com.zenralix.fansidea.network.slide.SlideStartPayload;
import com.zenralix.fansidea.network.slide.SlideSyncPayload;
import com.zenralix.fansidea.network.spin.SpinSyncPayload;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "tanglanfansidea")
public class ModNetworkRegistry {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // versioned stamps the channel with a version string that both ends compare, and optional
        // lets a connection proceed when the other side lacks this channel. A change to any
        // payload's encoded fields should therefore come with a new version string.
        PayloadRegistrar registrar = event.registrar("tanglanfansidea").versioned("1.3.0").optional();

        // playToServer with a handler: the server decodes the bytes with STREAM_CODEC and then
        // passes the payload to KickStartHandler.handleData.
        registrar.playToServer(
                KickStartPayload.TYPE,
                KickStartPayload.STREAM_CODEC,
                KickStartHandler::handleData
        );

        // Registered with codec only, so the client handler comes from ModClientNetworkRegistry;
        // dropping the entry there leaves this type with no client handler.
        registrar.playToClient(
                KickSyncPayload.TYPE,
                KickSyncPayload.STREAM_CODEC
        );

        registrar.playToServer(
                SlideStartPayload.TYPE,
                SlideStartPayload.STREAM_CODEC,
                SlideStartHandler::handleData
        );

        registrar.playToClient(
                SlideSyncPayload.TYPE,
                SlideSyncPayload.STREAM_CODEC
        );

        // Tumble, spin and roll have sync payloads only, with no matching client-to-server request
        // registered in this method.
        registrar.playToClient(
                TumbleSyncPayload.TYPE,
                TumbleSyncPayload.STREAM_CODEC
        );

        registrar.playToClient(
                SpinSyncPayload.TYPE,
                SpinSyncPayload.STREAM_CODEC
        );

        registrar.playToClient(
                RollSyncPayload.TYPE,
                RollSyncPayload.STREAM_CODEC
        );

        registrar.playToServer(
                IronKaoStartPayload.TYPE,
                IronKaoStartPayload.STREAM_CODEC,
                IronKaoStartHandler::handleData
        );

        registrar.playToClient(
                IronKaoSyncPayload.TYPE,
                IronKaoSyncPayload.STREAM_CODEC
        );

        // Hook, fan sneak and fan blade fire are one-way requests to the server; no client-bound
        // payload is registered for them.
        registrar.playToServer(
                HookFirePayload.TYPE,
                HookFirePayload.STREAM_CODEC,
                HookFireHandler::handleData
        );

        registrar.playToServer(
                FanSneakPayload.TYPE,
                FanSneakPayload.STREAM_CODEC,
                FanSneakHandler::handleData
        );

        registrar.playToServer(
                FanBladeFirePayload.TYPE,
                FanBladeFirePayload.STREAM_CODEC,
                FanBladeFireHandler::handleData
        );

        registrar.playToServer(
                ComboKickStartPayload.TYPE,
                ComboKickStartPayload.STREAM_CODEC,
                ComboKickStartHandler::handleData
        );

        registrar.playToClient(
                ComboKickSyncPayload.TYPE,
                ComboKickSyncPayload.STREAM_CODEC
        );

        registrar.playToServer(
                HeadbuttStartPayload.TYPE,
                HeadbuttStartPayload.STREAM_CODEC,
                HeadbuttStartHandler::handleData
        );

        registrar.playToClient(
                HeadbuttSyncPayload.TYPE,
                HeadbuttSyncPayload.STREAM_CODEC
        );

        // Lottery state and history are server-to-client only, and nothing here lets the client
        // send lottery input back.
        registrar.playToClient(
                LotteryStatePayload.TYPE,
                LotteryStatePayload.STREAM_CODEC
        );

        registrar.playToClient(
                LotteryHistoryPayload.TYPE,
                LotteryHistoryPayload.STREAM_CODEC
        );

        // Block firework explosion and ash death are pushed from the server with no client request
        // registered in this method.
        registrar.playToClient(
                BlockFireworkExplosionPayload.TYPE,
                BlockFireworkExplosionPayload.STREAM_CODEC
        );

        registrar.playToClient(
                AshDeathPayload.TYPE,
                AshDeathPayload.STREAM_CODEC
        );

        // The two boat activation payloads are client-to-server only, each with its own handler,
        // and no reply payload is declared for either.
        registrar.playToServer(
                AssembledBoatTailActivatePayload.TYPE,
                AssembledBoatTailActivatePayload.STREAM_CODEC,
                AssembledBoatTailActivateHandler::handleData
        );

        registrar.playToServer(
                AssembledBoatHeadActivatePayload.TYPE,
                AssembledBoatHeadActivatePayload.STREAM_CODEC,
                AssembledBoatHeadActivateHandler::handleData
        );
    }

    // No-op: payloads are registered through the event subscriber above
    public static void register() {
    }
}
