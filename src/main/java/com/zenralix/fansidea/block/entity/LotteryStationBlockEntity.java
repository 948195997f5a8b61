/*
 * Plays a short run of sounds at a lottery station while the current draw's animation runs. Each
 * server tick reads the server-wide LotterySavedData and does nothing before the first draw or
 * once the animation end time is reached. The stage is the number of whole seconds since
 * animationStart, capped at 5. Each stage sounds at most once per draw, because lastSoundStage
 * only rises until a new draw id resets it.
 */
package com.zenralix.fansidea.block.entity;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LotteryStationBlockEntity extends BlockEntity {
    /**
     * -1 means no draw seen yet, so the first real draw, whose id is above 0, always counts as
     * new.
     */
    private long observedDrawId = -1L;
    private int lastSoundStage = -1;

    public LotteryStationBlockEntity(BlockPos pos, BlockState state) {
        super(ZenraLixFansIdeaBlockEntities.LOTTERY_STATION_BLOCK_ENTITY.get(), pos, state);
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            LotteryStationBlockEntity blockEntity
    ) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        LotterySavedData data = LotterySavedData.get(serverLevel.getServer());
        if (data.latestDrawId() <= 0L || level.getGameTime() >= data.animationEnd()) {
            return;
        }

        if (blockEntity.observedDrawId != data.latestDrawId()) {
            blockEntity.observedDrawId = data.latestDrawId();
            blockEntity.lastSoundStage = -1;
        }

        long elapsed = level.getGameTime() - data.animationStart();
        // Example: 45 elapsed ticks give stage 2, and 100 or more give stage 5. Stages skipped by
        // missed ticks are not replayed, since only the current stage plays.
        int soundStage = elapsed < 100L ? (int) (elapsed / 20L) : 5;
        if (soundStage <= blockEntity.lastSoundStage) {
            return;
        }

        blockEntity.lastSoundStage = soundStage;
        if (soundStage == 0) {
            level.playSound(
                    null,
                    pos,
                    SoundEvents.NOTE_BLOCK_HAT.value(),
                    SoundSource.BLOCKS,
                    1.0F,
                    0.8F
            );
        } else if (soundStage < 5) {
            // Pitch rises with the stage, from 0.98 at stage 1 to 1.22 at stage 4.
            level.playSound(
                    null,
                    pos,
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.BLOCKS,
                    0.7F,
                    0.9F + soundStage * 0.08F
            );
        } else {
            level.playSound(
                    null,
                    pos,
                    SoundEvents.PLAYER_LEVELUP,
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F
            );
        }
    }
}
