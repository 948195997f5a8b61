/*
 * Keeps one item stack for a slot cake block and keeps the saved data and the client view in step.
 * setDisplayedItem marks the entity dirty and, on the server, sends a block update whose packet
 * carries getUpdateTag. The client reads that tag through loadAdditional, under the same
 * "DisplayedItem" key used for saving. When the block is removed, the server drops the stored
 * item.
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

import org.jspecify.annotations.Nullable;

/**
 * Holds the one item stuck into a slot cake.
 */
public class SlotCakeBlockEntity extends BlockEntity {

    /**
     * Starts as EMPTY, which stands for no item; saveAdditional writes nothing in that case.
     */
    private ItemStack displayedItem = ItemStack.EMPTY;

    /**
     * Only clientTick increases this, so it grows on the client alone and is never saved.
     */
    public int tickCount = 0;

    public SlotCakeBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.SLOT_CAKE_BLOCK_ENTITY.get(), pos, blockState);
    }

    public ItemStack getDisplayedItem() {
        return displayedItem;
    }

    public void setDisplayedItem(ItemStack stack) {
        // The given stack itself is kept, so later changes to that stack also change what the cake
        // holds.
        this.displayedItem = stack;
        setChanged();
        if (level != null && !level.isClientSide()) {
            // Flag 3 sends the update packet below, so clients draw the new item at once.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Eating the last slice or breaking the cake gives the item back, on the server only.
        if (level != null && !level.isClientSide() && !displayedItem.isEmpty()) {
            // The stack is wrapped in a one-element list because dropContents takes a list.
            Containers.dropContents(level, pos, NonNullList.withSize(1, displayedItem));
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, SlotCakeBlockEntity be) {
        be.tickCount++;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        if (!displayedItem.isEmpty()) {
            output.store("DisplayedItem", ItemStack.CODEC, displayedItem);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing key loads as EMPTY, which matches what saveAdditional writes for an empty
        // cake.
        displayedItem = input.read("DisplayedItem", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Registry-aware ops are passed in because encoding an item stack needs registry lookups.
        DataResult<Tag> result = ItemStack.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), displayedItem);
        // An empty stack does not encode, so the key is left out and the client loads EMPTY.
        result.resultOrPartial().ifPresent(t -> tag.put("DisplayedItem", t));
        return tag;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
