/*
 * Describes a staple box holding up to 256 staples of a single type, saved through a named-field
 * codec and synced through a hand-written stream codec. addOne and removeOne never change the
 * record; they return a new instance, or the same one when the change is refused, so callers must
 * keep the return value.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * 订书针盒子中的订书针内容。
 *
 * <p>一个盒子只能存放同一种类的订书针。</p>
 *
 * @param stapleType 订书针种类；{@code count == 0} 时为 {@link Optional#empty()}
 * @param count      订书针数量（0~{@link #MAX_CAPACITY}）
 */
public record StapleBoxContents(Optional<StaplerContents.StapleType> stapleType, int count) {
    public static final int MAX_CAPACITY = 256;

    public static final StapleBoxContents EMPTY = new StapleBoxContents(Optional.empty(), 0);

    public static final Codec<StapleBoxContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            StaplerContents.StapleType.CODEC.optionalFieldOf("staple_type").forGetter(StapleBoxContents::stapleType),
            Codec.INT.fieldOf("count").forGetter(StapleBoxContents::count)
    ).apply(instance, StapleBoxContents::new));

    /**
     * Writes a presence flag, then the type only if present, then the count as a fixed int; decode
     * reads in that same order, so both sides must change together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StapleBoxContents> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public void encode(RegistryFriendlyByteBuf buffer, StapleBoxContents contents) {
                    buffer.writeBoolean(contents.stapleType.isPresent());
                    contents.stapleType.ifPresent(type -> buffer.writeEnum(type));
                    buffer.writeInt(contents.count);
                }
                @Override
                public StapleBoxContents decode(RegistryFriendlyByteBuf buffer) {
                    boolean hasType = buffer.readBoolean();
                    Optional<StaplerContents.StapleType> stapleType = hasType
                            ? Optional.of(buffer.readEnum(StaplerContents.StapleType.class))
                            : Optional.empty();
                    int count = buffer.readInt();
                    return new StapleBoxContents(stapleType, count);
                }
            };

    /**
     * 是否可以添加一个指定种类的订书针。
     */
    public boolean canAdd(StaplerContents.StapleType type) {
        // Capacity is checked first, so a full box refuses even its own type.
        if (count >= MAX_CAPACITY) {
            return false;
        }
        // A box with no type accepts any type.
        if (stapleType.isEmpty()) {
            return true;
        }
        return stapleType.get() == type;
    }

    /**
     * 添加一个订书针，返回新的内容；若无法添加则返回原对象。
     */
    public StapleBoxContents addOne(StaplerContents.StapleType type) {
        if (!canAdd(type)) {
            return this;
        }
        // Always records the given type, so adding ENDER to EMPTY gives (ENDER, 1).
        return new StapleBoxContents(Optional.of(type), count + 1);
    }

    /**
     * 取出一个订书针，返回新的内容；若为空返回原对象。
     */
    public StapleBoxContents removeOne() {
        if (count <= 0) {
            return this;
        }
        int newCount = count - 1;
        // Dropping the last staple clears the type, e.g. (NETHER, 1) becomes (empty, 0), so the
        // box can take any type again.
        if (newCount == 0) {
            return new StapleBoxContents(Optional.empty(), 0);
        }
        return new StapleBoxContents(stapleType, newCount);
    }

    public boolean isEmpty() {
        // Treats either a zero count or a missing type as empty.
        return count == 0 || stapleType.isEmpty();
    }

    public boolean isFull() {
        return count >= MAX_CAPACITY;
    }
}
