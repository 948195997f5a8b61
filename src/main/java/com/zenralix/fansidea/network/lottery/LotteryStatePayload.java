/*
 * A server-to-client snapshot of the lottery: the latest draw id, the earliest retained draw id
 * and the active draw id, the start and end of the animation, and the numbers of the active draw.
 * It is encoded by hand as fixed-width fields.
 */
package com.zenralix.fansidea.network.lottery;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LotteryStatePayload(
        long latestDrawId,
        long earliestRetainedDrawId,
        long activeDrawId,
        long animationStart,
        long animationEnd,
        List<Integer> activeNumbers) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LotteryStatePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tanglanfansidea", "lottery_state"));

    /**
     * The writer sends five 8-byte longs and then a 4-byte count followed by one 4-byte int per
     * number. For example, the numbers [3, 7, 12] take 40 + 4 + 12 = 56 bytes.
     */
    public static final StreamCodec<ByteBuf, LotteryStatePayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeLong(payload.latestDrawId());
                buffer.writeLong(payload.earliestRetainedDrawId());
                buffer.writeLong(payload.activeDrawId());
                buffer.writeLong(payload.animationStart());
                buffer.writeLong(payload.animationEnd());
                buffer.writeInt(payload.activeNumbers().size());
                // Each Integer is unboxed on write, so a null element throws.
                payload.activeNumbers().forEach(buffer::writeInt);
            },
            buffer -> {
                // The reads must follow the writer's field order exactly, or every later value
                // shifts.
                long latestDrawId = buffer.readLong();
                long earliestRetainedDrawId = buffer.readLong();
                long activeDrawId = buffer.readLong();
                long animationStart = buffer.readLong();
                long animationEnd = buffer.readLong();
                // The count comes from the buffer and sets the list's initial capacity; a negative
                // count makes the ArrayList constructor throw.
                int count = buffer.readInt();
                List<Integer> activeNumbers = new ArrayList<>(count);
                for (int index = 0; index < count; index++) {
                    activeNumbers.add(buffer.readInt());
                }
                // The decoded numbers are wrapped with List.copyOf, so the received list is
                // unmodifiable.
                return new LotteryStatePayload(
                        latestDrawId,
                        earliestRetainedDrawId,
                        activeDrawId,
                        animationStart,
                        animationEnd,
                        List.copyOf(activeNumbers));
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
