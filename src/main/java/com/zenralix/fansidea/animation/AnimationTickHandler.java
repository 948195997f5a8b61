package com.zenralix.fansidea.animation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * 动画服务端 tick 管理器。
 * 每 tick 遍历各维度的生物，经 {@link ServerAnimationRegistry#tick} 驱动其注册的全部动画状态。
 * <p>
 * 每种动画类型对应一个 AbstractAnimationState 子类，由它自己的 serverTick 处理：
 * <ul>
 *   <li>tick 状态，维护递增计数器</li>
 *   <li>查询时间轴事件处理伤害触发等动作事件</li>
 *   <li>检测信号变化并同步</li>
 * </ul>
 * 新增动画时在 ServerAnimationRegistry 中注册。
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class AnimationTickHandler {

    /**
     * Runs after each server tick has been processed.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                // Each state the registry maps to the entity ticks once, through its own serverTick.
                if (entity instanceof LivingEntity living) ServerAnimationRegistry.tick(living);
            }
        }
    }
}
