/*
 * Stores a firework recipe on a block: a flight level clamped to 1..3 and an ordered list of
 * explosions. applyFromItem copies both from an item's fireworks component, and toFireworks builds
 * that component back, which collectImplicitComponents attaches when item components are gathered.
 * Every change through applyFromItem or addStar runs markUpdated, which marks the entity for
 * saving and, on the server, triggers a block update. That update sends the packet built from
 * getUpdateTag. On the client, onDataPacket loads it and then fires its own block update so the
 * block is refreshed with the new values.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class FireworkTorchBlockEntity extends BlockEntity {
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 3;
    /**
     * Only addStar enforces this cap; applyFromItem and loading copy lists of any length.
     */
    public static final int MAX_STARS = 256;

    private int flightLevel = MIN_LEVEL;
    /**
     * Explosions in insertion order; getStars hands out this live list, so edits made through it
     * skip markUpdated.
     */
    private final List<FireworkExplosion> stars = new ArrayList<>();

    public FireworkTorchBlockEntity(BlockPos pos, BlockState state) {
        super(ZenraLixFansIdeaBlockEntities.FIREWORK_TORCH_BLOCK_ENTITY.get(), pos, state);
    }

    public int getFlightLevel() {
        return this.flightLevel;
    }

    public List<FireworkExplosion> getStars() {
        return this.stars;
    }

    public void applyFromItem(ItemStack stack) {
        Fireworks fireworks = stack.get(DataComponents.FIREWORKS);
        if (fireworks != null) {
            // Clamp example: a flight duration of 0 becomes 1, and 5 becomes 3.
            this.flightLevel = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, fireworks.flightDuration()));
            this.stars.clear();
            this.stars.addAll(fireworks.explosions());
        } else {
            // An item without the fireworks component resets to the defaults rather than keeping
            // the previous stars.
            this.flightLevel = MIN_LEVEL;
            this.stars.clear();
        }
        this.markUpdated();
    }

    public boolean addStar(FireworkExplosion explosion) {
        // Returns false and changes nothing once 256 stars are held, so the 257th add fails.
        if (this.stars.size() >= MAX_STARS) {
            return false;
        }

        this.stars.add(explosion);
        this.markUpdated();
        return true;
    }

    public Fireworks toFireworks() {
        // Copying the list keeps the returned component unchanged when stars is edited later.
        return new Fireworks(this.flightLevel, List.copyOf(this.stars));
    }

    private void markUpdated() {
        this.setChanged();
        // setChanged only marks the chunk for saving; sendBlockUpdated on the server is what makes
        // the update packet go out to clients watching this block.
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        components.set(DataComponents.FIREWORKS, this.toFireworks());
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putInt("Level", this.flightLevel);
        // An empty list writes no Stars key, and loading then falls back to an empty list, so both
        // paths round-trip to the same state.
        if (!this.stars.isEmpty()) {
            output.store("Stars", Codec.list(FireworkExplosion.CODEC), this.stars);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Clamping again on load keeps out-of-range saved values inside 1..3; a missing Level
        // yields 1.
        this.flightLevel = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, input.getIntOr("Level", MIN_LEVEL)));
        this.stars.clear();
        this.stars.addAll(input.read("Stars", Codec.list(FireworkExplosion.CODEC)).orElse(List.of()));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag compound = super.getUpdateTag(registries);
        compound.putInt("Level", this.flightLevel);
        if (!this.stars.isEmpty()) {
            // This method must return a CompoundTag, so the list is encoded straight to NBT;
            // resultOrPartial keeps whatever encoded and leaves the key out only when nothing did.
            DataResult<net.minecraft.nbt.Tag> itemsResult = Codec.list(FireworkExplosion.CODEC)
                    .encodeStart(NbtOps.INSTANCE, this.stars);
            itemsResult.resultOrPartial().ifPresent(element -> compound.put("Stars", element));
        }
        return compound;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // Building the packet from this entity uses getUpdateTag, so level and stars reach clients
        // whenever sendBlockUpdated runs on the server.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput valueInput) {
        super.onDataPacket(connection, valueInput);
        // After the base handler has loaded the packet data, a client-side block update refreshes
        // the block with the new values.
        if (this.level != null && this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }
}
