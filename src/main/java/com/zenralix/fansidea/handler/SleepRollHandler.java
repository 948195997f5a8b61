/*
 * Acts when a server player wakes up and the sleep-roll rule is on, rolling against the rule's
 * chance to start a roll. On success, the roll animation state on the player's attached data is
 * started and synced to the player and everyone tracking them. Two counted tasks then run for 60
 * ticks: one pushes the player along the roll direction and the other deals magic damage every 20
 * counts.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.animation.animastate.RollAnimationState;
import com.zenralix.fansidea.command.custom.SleepRollRuleCommand;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.network.roll.RollSyncPayload;
import com.zenralix.fansidea.utils.TickUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "tanglanfansidea")
public class SleepRollHandler {

    private static final int EFFECT_DURATION_TICKS = 60; // 3秒
    private static final double ROLL_SPEED = 0.2; // 起床时的翻滚速度
    private static final float DAMAGE_PER_HIT = 2.0f; // 每次伤害量
    private static final int DAMAGE_INTERVAL_TICKS = 20; // 伤害间隔 (1秒)

    // 监听玩家起床事件
    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // 检查全局规则是否开启，未开启则直接返回
        if (!SleepRollRuleCommand.isSleepRollEnabled()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // 按规则设定的概率随机判断
            if (player.getRandom().nextFloat() < SleepRollRuleCommand.getSleepRollChance()) {
                // 触发效果
                Vec3 lookDir = player.getLookAngle();
                // Drops the vertical component and normalizes the rest, so the push speed does not
                // depend on pitch.
                Vec3 rollDir = new Vec3(lookDir.x, 0, lookDir.z).normalize();
                RollAnimationState state = player.getData(ZenraLixFansIdeaData.ROLL_ANIMATION);
                state.start(rollDir);
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new RollSyncPayload(player.getId(), true, 0));
                startRollEffect(player, rollDir);
            }
        }
    }

    // 启动 3 秒的持续翻滚和伤害效果
    private static void startRollEffect(ServerPlayer player, Vec3 dir) {
        // 1. 沿翻滚方向持续移动 (Movement Task)
        TickUtil.addTask(new TickUtil.CountedTask(EFFECT_DURATION_TICKS) {
            @Override
            public void execute() {
                // 这里使用 player.move() 模拟翻身时的脉冲式推动
                player.move(MoverType.SELF, new Vec3(dir.x * ROLL_SPEED, 0, dir.z * ROLL_SPEED));
            }
        });

        // 2. 持续伤害逻辑 (Damage Task)
        TickUtil.addTask(new TickUtil.CountedTask(EFFECT_DURATION_TICKS) {
            @Override
            public void execute() {
                // Relies on executedTicks from TickUtil.CountedTask; damage lands on counts that
                // are multiples of 20, such as 20 and 40.
                if (executedTicks % DAMAGE_INTERVAL_TICKS != 0) {
                    return; // 仅在每秒执行一次伤害
                }

                ServerLevel level = player.level();
                // Each hit of 2.0 is one heart.
                player.hurtServer(level, level.damageSources().magic(), DAMAGE_PER_HIT);
            }
        });
    }
}
