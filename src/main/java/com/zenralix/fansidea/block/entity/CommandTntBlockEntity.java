/*
 * Holds one command string for a block and persists it under the "Command" key. The stored value
 * is never null, because setCommand turns null into an empty string and loading falls back to an
 * empty string when the key is missing.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CommandTntBlockEntity extends BlockEntity {
    private static final Codec<String> COMMAND_CODEC = Codec.STRING;

    private String command = "";

    public CommandTntBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.COMMAND_TNT_BLOCK_ENTITY.get(), pos, blockState);
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        // Null becomes "" so getCommand never returns null; setChanged flags the block entity so
        // the new command is saved with the chunk.
        this.command = command == null ? "" : command;
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.store("Command", COMMAND_CODEC, this.command);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        this.command = input.read("Command", COMMAND_CODEC).orElse("");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Writing the command on top of the base update tag makes it part of the data this block
        // entity offers for client sync.
        tag.putString("Command", this.command);
        return tag;
    }
}
