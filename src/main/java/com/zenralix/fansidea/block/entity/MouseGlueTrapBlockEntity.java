/*
 * Block entity holding one displayed item stack for the glue trap, plus per-instance animation
 * values used on the client. setDisplayedItem marks the entity dirty and, on the server, sends a
 * block update; that update is built from getUpdatePacket and getUpdateTag, which carry the stack
 * to clients under the same "DisplayedItem" key that saveAdditional and loadAdditional use for
 * disk. Before the block is removed, a non-empty stack is dropped into the world on the server.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.DataResult;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MouseGlueTrapBlockEntity extends BlockEntity {

    private ItemStack displayedItem = ItemStack.EMPTY;

    /**
     * tickCount is advanced only by clientTick; bobOffset gives each instance a random phase in
     * [0, 2π).
     */
    public int tickCount = 0;
    public float bobOffset = (float) (Math.random() * Math.PI * 2);

    public MouseGlueTrapBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.MOUSE_GLUE_TRAP_BLOCK_ENTITY.get(), pos, blockState);
    }

    public ItemStack getDisplayedItem() {
        return displayedItem;
    }

    public void setDisplayedItem(ItemStack stack) {
        this.displayedItem = stack;
        setChanged();
        if (level != null && !level.isClientSide()) {
            // Only the server sends the update, which pushes the new stack to clients through the
            // update packet.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !level.isClientSide() && displayedItem != null && !displayedItem.isEmpty()) {
            // The stack is wrapped in a one-element list, the form Containers.dropContents takes.
            Containers.dropContents(level, pos, NonNullList.withSize(1, displayedItem));
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, MouseGlueTrapBlockEntity be) {
        be.tickCount++;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // ItemStack.CODEC rejects empty stacks, so the key is written only for a real item; on
        // load, a missing key falls back to EMPTY.
        if (!displayedItem.isEmpty()) {
            output.store("DisplayedItem", ItemStack.CODEC, displayedItem);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        displayedItem = input.read("DisplayedItem", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        DataResult<Tag> result = ItemStack.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), displayedItem);
        // When encoding fails, as for an empty stack, the key is omitted, and on the client
        // loadAdditional then resets the displayed item to EMPTY.
        result.resultOrPartial().ifPresent(t -> tag.put("DisplayedItem", t));
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
