/*
 * Receives the ash-death start packet and passes its whole payload to the client ash-death
 * handler, queued through the payload context so the start runs on the main thread rather than the
 * network thread.
 */
package com.zenralix.fansidea.network.ashdeath;

import com.zenralix.fansidea.handler.AshDeathClientHandler;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 焚魂同步事件的接收端处理。
 *
 * 这里只接收一条同步事件，包含本次焚魂的实体、维度、起点、尺寸和随机种子，
 * 交由客户端焚魂处理器展开。
 */
public final class AshDeathHandler {
    private AshDeathHandler() {}

    /** 在主线程上启动焚魂效果。 */
    public static void handleData(AshDeathPayload data, IPayloadContext context) {
        context.enqueueWork(() -> AshDeathClientHandler.start(data));
    }
}
