package com.zenralix.fansidea.animation;

import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.network.kick.KickSyncPayload;
import com.zenralix.fansidea.network.slide.SlideSyncPayload;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 动画服务端 tick 管理器。
 * 每 tick 遍历在线玩家，驱动所有动画状态类。
 * <p>
 * 每种动画类型对应一个 AbstractAnimationState 子类，处理范式为：
 * <ul>
 *   <li>tick 状态，维护递增计数器</li>
 *   <li>查询时间轴事件处理伤害触发等动作事件</li>
 *   <li>检测信号变化并同步</li>
 * </ul>
 * 新增动画时在此添加对应的 tick 方法。
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class AnimationTickHandler {

    /**
     * Runs after each server tick has been processed.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {

            // The states are independent attachments ticked in this fixed order for every online
            // player.
            tickTumble(player);
            tickKick(player);
            tickSlide(player);
        }
    }

    // ═══════════════════════════════════════════════════════
    // 打滚
    // ═══════════════════════════════════════════════════════

    private static void tickTumble(ServerPlayer player) {
        TumbleAnimationState state = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        if (!state.isActive()) return;

        state.tick();

        // 伤害触发处理
        if (state.isDamageTriggered() && !state.isDamageApplied()) {
            ServerLevel level = (ServerLevel) player.level();
            // Unrecognised causes fall back to generic damage.
            ResourceKey<DamageType> typeKey = switch (state.getDamageCause()) {
                case "chair_leg" -> ZenraLixFansIdeaDamageTypes.CHAIR_LEG;
                case "paronychia" -> ZenraLixFansIdeaDamageTypes.PARONYCHIA;
                case "lego" -> ZenraLixFansIdeaDamageTypes.LEGO_TUMBLE;
                case "glue_trap" -> ZenraLixFansIdeaDamageTypes.GLUE_TRAP_TUMBLE;
                default -> null;
            };
            DamageSource damageSource = typeKey != null
                ? new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(typeKey))
                : level.damageSources().generic();
            player.hurtServer(level, damageSource, state.getDamageAmount());
            state.markDamageApplied();
        }

        // Ending this tick always sends one inactive payload, whether or not needsSync is set. The
        // next tick returns early, so it is sent only once. Ticks reported here are already reset
        // to 0 when the animation ended naturally.
        if (!state.isActive()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new TumbleSyncPayload(player.getId(), false, state.getAnimationTicks(),
                            state.isDamageTriggered(), state.isDamageApplied()));
        } else if (state.needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new TumbleSyncPayload(player.getId(), true, state.getAnimationTicks(),
                            state.isDamageTriggered(), state.isDamageApplied()));
            // The flag is cleared only after the payload has gone out.
            state.clearSyncFlag();
        }
    }

    // ═══════════════════════════════════════════════════════
    // 踢腿
    // ═══════════════════════════════════════════════════════

    private static void tickKick(ServerPlayer player) {
        KickAnimationState state = player.getData(ZenraLixFansIdeaData.KICK_ANIMATION);
        if (!state.isActive()) return;

        state.tick();

        if (!state.isActive()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new KickSyncPayload(player.getId(), state.getChargeLevel(), false,
                            state.isKickTriggered(), state.getAnimationTicks()));
        } else if (state.needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new KickSyncPayload(player.getId(), state.getChargeLevel(), true,
                            state.isKickTriggered(), state.getAnimationTicks()));
            state.clearSyncFlag();
        }
    }

    // ═══════════════════════════════════════════════════════
    // 滑步
    // ═══════════════════════════════════════════════════════

    private static void tickSlide(ServerPlayer player) {
        SlideAnimationState state = player.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION);
        // Slide keeps ticking while on cooldown even when inactive, and syncs only when flagged,
        // sending just the active state.
        if (!state.isActive() && !state.isOnCooldown()) return;

        state.tick();

        if (state.needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new SlideSyncPayload(player.getId(), state.isActive()));
            state.clearSyncFlag();
        }
    }
}
