/*
 * Receives the block firework explosion payload on the client and hands its block state, position
 * and seed to BlockFireworkBurstHandler.spawn.
 */
package com.zenralix.fansidea.network.blockfirework;

import com.zenralix.fansidea.handler.BlockFireworkBurstHandler;

import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 方块烟花爆炸事件的客户端接收端，交由 BlockFireworkBurstHandler 生成碎块。
 */
public final class BlockFireworkExplosionHandler {
    private BlockFireworkExplosionHandler() {}

    /** 在主线程上生成爆炸碎块。 */
    public static void handleData(BlockFireworkExplosionPayload data, IPayloadContext context) {
        // The payload's three coordinates are joined into one Vec3 inside the queued task.
        context.enqueueWork(() -> BlockFireworkBurstHandler.spawn(
                data.blockState(), new Vec3(data.x(), data.y(), data.z()), data.seed()));
    }
}
