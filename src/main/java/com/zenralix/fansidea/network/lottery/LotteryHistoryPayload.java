/*
 * Carries a station's lottery draw history from the server, together with its dimension, its block
 * position and a display end value.
 */
package com.zenralix.fansidea.network.lottery;

import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LotteryHistoryPayload(
        Identifier dimension,
        BlockPos stationPos,
        long displayEnd,
        List<LotteryDrawEntry> history) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LotteryHistoryPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_history"));

    /**
     * The fields are encoded in record order: the dimension, the position, displayEnd as a
     * variable-length long, and then a list of draw entries capped at 10 by
     * ByteBufCodecs.list(10), so a longer history fails to encode or decode.
     */
    public static final StreamCodec<ByteBuf, LotteryHistoryPayload> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC,
            LotteryHistoryPayload::dimension,
            BlockPos.STREAM_CODEC,
            LotteryHistoryPayload::stationPos,
            ByteBufCodecs.VAR_LONG,
            LotteryHistoryPayload::displayEnd,
            LotteryDrawEntry.STREAM_CODEC.apply(ByteBufCodecs.list(10)),
            LotteryHistoryPayload::history,
            LotteryHistoryPayload::new);

    /**
     * The compact constructor also runs when the codec decodes, so every instance holds its own
     * copies.
     */
    public LotteryHistoryPayload {
        // immutable() stops later edits to a mutable position passed in from changing this
        // payload.
        stationPos = stationPos.immutable();
        // List.copyOf gives an unmodifiable list and throws on a null list or null entries.
        history = List.copyOf(history);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
