/*
 * One completed draw: its id, a period value and the drawn numbers, with one codec for saved data
 * and one for the network.
 */
package com.zenralix.fansidea.gameplay.lottery;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record LotteryDrawEntry(long drawId, int period, List<Integer> numbers) {
    public static final Codec<LotteryDrawEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.fieldOf("draw_id").forGetter(LotteryDrawEntry::drawId),
            Codec.INT.fieldOf("period").forGetter(LotteryDrawEntry::period),
            Codec.intRange(LotteryManager.MIN_NUMBER, LotteryManager.MAX_NUMBER)
                    .listOf(
                            LotteryManager.NUMBER_COUNT,
                            LotteryManager.NUMBER_COUNT
                    )
                    .fieldOf("numbers").forGetter(LotteryDrawEntry::numbers)
    ).apply(instance, LotteryDrawEntry::new));

    public static final StreamCodec<ByteBuf, LotteryDrawEntry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG,
            LotteryDrawEntry::drawId,
            ByteBufCodecs.VAR_INT,
            LotteryDrawEntry::period,
            ByteBufCodecs.VAR_INT
                    .apply(ByteBufCodecs.list(LotteryManager.NUMBER_COUNT)),
            LotteryDrawEntry::numbers,
            LotteryDrawEntry::new
    );

    public LotteryDrawEntry {
        // Stores an unmodifiable copy, so later changes to the caller's list do not reach the
        // entry.
        numbers = List.copyOf(numbers);
    }
}
