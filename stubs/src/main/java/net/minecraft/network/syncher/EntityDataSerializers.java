// Plain stand-in for the host's net.minecraft.network.syncher.EntityDataSerializers, for building and running this mod here; not the host's code.
package net.minecraft.network.syncher;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class EntityDataSerializers {
    /**
     * These carry no codec and can write nothing, unlike the host's, each of which wraps a stream
     * codec.
     */
    public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<BlockState> BLOCK_STATE = EntityDataSerializer.forValueType(null);
    public static final EntityDataSerializer<DyeColor> DYE_COLOR = EntityDataSerializer.forValueType(null);
}
