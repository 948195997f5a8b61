/*
 * Describes one lottery ticket: the draw it belongs to, exactly five numbers from 1 to 99 and a
 * multiplier from 1 to 100. It offers a codec for saved data and a stream codec for network
 * transfer.
 */
package com.zenralix.fansidea.gameplay.lottery;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record LotteryTicketData(long drawId, List<Integer> numbers, int multiplier) {
    public static final Codec<LotteryTicketData> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(Codec.LONG.fieldOf("draw_id").forGetter(LotteryTicketData::drawId),
                    Codec.intRange(1, 99).listOf(5, 5).fieldOf("numbers").forGetter(LotteryTicketData::numbers),
                    Codec.intRange(1, 100).fieldOf("multiplier").forGetter(LotteryTicketData::multiplier))
            .apply(instance, LotteryTicketData::new));
    /**
     * Writes the id and each int as variable-length values; list(5) caps a decoded list at five
     * entries.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LotteryTicketData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG,
            LotteryTicketData::drawId,
            ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list(5)),
            LotteryTicketData::numbers,
            ByteBufCodecs.VAR_INT,
            LotteryTicketData::multiplier,
            LotteryTicketData::new);

    /**
     * The copy makes numbers immutable, so a ticket can't be changed later through the caller's
     * list.
     */
    public LotteryTicketData {
        numbers = List.copyOf(numbers);
    }
}
