/*
 * Keeps a stapler's staples as an immutable FIFO list of at most 64 types: addStaple appends at
 * the end, while peekFirst and removeFirst work on index 0. Each change copies the list into a new
 * record and returns it, or returns this when the list is full or empty.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * 订书器内订书针的组件数据，使用 FIFO（先进先出）策略。
 *
 * @param staples 有序订书针列表，索引 0 最先取出；容量上限为 {@link #MAX_CAPACITY}
 */
public record StaplerContents(List<StapleType> staples) {
    public static final int MAX_CAPACITY = 64;

    public static final StaplerContents EMPTY = new StaplerContents(List.of());

    public static final Codec<StaplerContents> CODEC =
            StapleType.CODEC.listOf().xmap(StaplerContents::new, StaplerContents::staples);

    public static final StreamCodec<RegistryFriendlyByteBuf, StaplerContents> STREAM_CODEC =
            StapleType.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map(StaplerContents::new, StaplerContents::staples);

    /**
     * 订书针类型。
     */
    public enum StapleType {
        NORMAL,
        ENDER,
        NETHER;
        /**
         * Saves each type as its ordinal (NORMAL 0, ENDER 1, NETHER 2), so reordering the
         * constants changes what stored data means; an integer outside 0..2 makes values()[i]
         * throw.
         */
        public static final Codec<StapleType> CODEC = Codec.INT.xmap(i -> values()[i], Enum::ordinal);
        public static final StreamCodec<RegistryFriendlyByteBuf, StapleType> STREAM_CODEC =
                StreamCodec.of((buf, s) -> buf.writeEnum(s), buf -> buf.readEnum(StapleType.class));
    }

    /**
     * 在末尾添加（装入）一个订书针。
     */
    public StaplerContents addStaple(StapleType type) {
        if (staples.size() >= MAX_CAPACITY) {
            return this;
        }
        List<StapleType> newList = new ArrayList<>(staples);
        newList.add(type);
        // List.copyOf makes the stored list unmodifiable, so the record can't be changed through
        // staples().
        return new StaplerContents(List.copyOf(newList));
    }

    /**
     * 移除索引 0 处的订书针（FIFO 头部）。
     */
    public StaplerContents removeFirst() {
        if (staples.isEmpty()) {
            return this;
        }
        List<StapleType> newList = new ArrayList<>(staples);
        newList.remove(0);
        return new StaplerContents(List.copyOf(newList));
    }

    /**
     * 获取索引 0 处的订书针种类（不消耗）。
     */
    public StapleType peekFirst() {
        // On an empty list get(0) throws IndexOutOfBoundsException, so check isEmpty first.
        return staples.get(0);
    }

    public boolean isEmpty() {
        return staples.isEmpty();
    }

    public boolean isFull() {
        return staples.size() >= MAX_CAPACITY;
    }

    public int size() {
        return staples.size();
    }
}
