/*
 * Holds a water trap's stored mob effects, its burst-mode flag and the game time an eruption
 * started, and runs the geyser. Every mutator marks the entity dirty and, on the server, sends a
 * block update so clients receive the same fields through getUpdateTag and the update packet.
 * serverTick removes the block when the space below is air. Otherwise, once startEruption has set
 * eruptionTick, it pushes entities in a 12-block column upward for 40 ticks, then clears both
 * burst mode and the eruption. clientTick reads the synced eruptionTick to spawn particles in the
 * same window.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.DataResult;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.GeyserParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WaterTrapBlockEntity extends BlockEntity {
    /**
     * Only living non-spectator entities pass; this is the filter for the upward push in
     * serverTick.
     */
    private static final Predicate<Entity> EFFECT_PREDICATE = EntitySelector.NO_SPECTATORS.and(EntitySelector.ENTITY_STILL_ALIVE);
    /**
     * Both tick methods stop acting once elapsed reaches this value, so the geyser is active for
     * elapsed 0 through 39.
     */
    private static final int GEYSER_DURATION_TICKS = 40;  // 2 秒间歇泉

    /**
     * Kept in insertion order; saved and synced as one codec-encoded list, and left out of both
     * when empty.
     */
    private final List<MobEffectInstance> storedEffects = new ArrayList<>();
    /**
     * Set only through setBurstMode; serverTick clears it directly when an eruption ends.
     */
    private boolean burstMode = false;
    /** 间歇泉喷发开始时的游戏时间，-1 表示未喷发 */
    private long eruptionTick = -1;

    public WaterTrapBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.WATER_TRAP_BLOCK_ENTITY.get(), pos, blockState);
    }

    /**
     * Returns the live list, so changes made through it skip the setChanged and client sync that
     * addEffect and clearEffects perform.
     */
    public List<MobEffectInstance> getStoredEffects() {
        return storedEffects;
    }

    /**
     * Same-type effects are appended as separate entries; nothing is merged.
     */
    public void addEffect(MobEffectInstance effect) {
        storedEffects.add(effect);
        setChanged();
        syncToClient();
    }

    public void clearEffects() {
        storedEffects.clear();
        setChanged();
        syncToClient();
    }

    public boolean isBurstMode() {
        return burstMode;
    }

    /** 间歇泉是否正在喷发 */
    public boolean isErupting() {
        // Depends only on eruptionTick, not on burstMode; -1 is the not-erupting sentinel.
        return eruptionTick >= 0;
    }

    /**
     * Turning burst mode off also cancels a running eruption. Turning it on leaves eruptionTick
     * alone, so an eruption still needs startEruption.
     */
    public void setBurstMode(boolean burstMode) {
        this.burstMode = burstMode;
        if (!burstMode) {
            this.eruptionTick = -1;
        }
        setChanged();
        syncToClient();
    }

    /** 开始间歇泉喷发 */
    public void startEruption() {
        // Needs the entity to be in a level, since level is read without a null check. Calling it
        // again mid-eruption restarts the 40-tick window from now.
        this.eruptionTick = level.getGameTime();
        setChanged();
        syncToClient();
    }

    /**
     * Sends the same state as old and new, so the block is unchanged but clients are told to
     * refresh this block entity's data.
     */
    private void syncToClient() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // When the key is absent, loadAdditional falls back to an empty list.
        if (!storedEffects.isEmpty()) {
            output.store("StoredEffects", MobEffectInstance.CODEC.listOf(), storedEffects);
        }
        output.putBoolean("BurstMode", burstMode);
        output.putLong("EruptionTick", eruptionTick);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Cleared first so that loading replaces the current effects instead of appending to them.
        storedEffects.clear();
        List<MobEffectInstance> loaded = input.read("StoredEffects", MobEffectInstance.CODEC.listOf()).orElse(List.of());
        storedEffects.addAll(loaded);
        burstMode = input.getBooleanOr("BurstMode", false);
        // Missing keys default to burst mode off and eruptionTick -1, meaning not erupting.
        eruptionTick = input.getLongOr("EruptionTick", -1);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries the same three fields as saveAdditional, with the effect list encoded to NBT by
        // hand.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putBoolean("BurstMode", burstMode);
        tag.putLong("EruptionTick", eruptionTick);
        if (!storedEffects.isEmpty()) {
            DataResult<Tag> encoded = MobEffectInstance.CODEC.listOf().encodeStart(NbtOps.INSTANCE, storedEffects);
            // If encoding produces neither a result nor a partial result, StoredEffects is left
            // out of the tag.
            encoded.resultOrPartial().ifPresent(element -> tag.put("StoredEffects", element));
        }
        return tag;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag and is sent whenever syncToClient triggers a block
        // update.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput valueInput) {
        // After the default handler loads the data, the client issues its own block update so the
        // block is redrawn with the new state.
        super.onDataPacket(connection, valueInput);
        if (level != null && level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    /** 服务端每 tick：检查下方是否有方块，检测间歇泉持续时间并处理实体上升 */
    public static void serverTick(Level level, BlockPos pos, BlockState state, WaterTrapBlockEntity be) {
        // 水井下方是空气时，自动销毁方块
        if (level.getBlockState(pos.below()).isAir()) {
            // Returns immediately so no geyser logic runs for a block that no longer exists.
            level.removeBlock(pos, false);
            return;
        }

        // Not erupting, so there is nothing more to do.
        if (be.eruptionTick < 0) return;

        // For example, an eruption started at game time 1000 gives elapsed 39 at 1039, which is
        // still active, and 40 at 1040, when it ends.
        long elapsed = level.getGameTime() - be.eruptionTick;

        // 间歇泉喷发结束：重置喷发状态
        if (elapsed >= GEYSER_DURATION_TICKS) {
            // Fields are reset directly rather than through setBurstMode, but the entity is still
            // saved and synced.
            be.burstMode = false;
            be.eruptionTick = -1;
            be.setChanged();
            be.syncToClient();
            return;
        }

        // 喷发期间：持续推送碰撞箱内的实体向上移动（间歇泉高度约 12 格）
        final int geyserHeight = 12;
        // new AABB(pos) is the unit cube at pos; growing it 11 upward makes a one-block-wide
        // column from pos.y to pos.y+12.
        AABB aabb = new AABB(pos)
            .expandTowards(0.0, geyserHeight - 1, 0.0);
        for (Entity entity : level.getEntitiesOfClass(Entity.class, aabb, EFFECT_PREDICATE)) {
            Vec3 velocity = entity.getDeltaMovement();
            entity.checkFallDistanceAccumulation();
            // Skips flying players, entities tagged NOT_AFFECTED_BY_GEYSERS and entities whose
            // movement is not simulated here. The 1.6 cap means an entity moving up at 1.5 is
            // pushed to 2.5 once, while one already at 1.6 gets no push.
            if (entity.canSimulateMovement()
                    && (!(entity instanceof Player player) || !player.getAbilities().flying)
                    && !entity.is(EntityTypeTags.NOT_AFFECTED_BY_GEYSERS)
                    && velocity.y < 1.6F) {
                entity.addDeltaMovement(new Vec3(0.0, 1.0, 0.0));
                entity.syncVelocity = true;
            }
        }

        // 每 2 秒播放一次喷发音效
        if (elapsed % 40 == 0) {
            // A null player means no nearby player is excluded from hearing the sound, which is
            // centred on the block.
            level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                SoundEvents.GEYSER_ERUPTION_ACTIVE,
                SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /** 客户端每 tick：生成间歇泉粒子效果 */
    public static void clientTick(Level level, BlockPos pos, BlockState state, WaterTrapBlockEntity be) {
        // The client works out the same window as the server from the synced eruptionTick, with no
        // tick state of its own.
        if (be.eruptionTick < 0) return;

        long elapsed = level.getGameTime() - be.eruptionTick;
        if (elapsed >= GEYSER_DURATION_TICKS) return;

        // 每 1 秒生成一次间歇泉粒子
        if (elapsed % 20 == 0) {
            // Within the 40-tick window, elapsed % 20 is 0 only at 0 and 20, giving two particle
            // bursts per eruption at the centre of the top face.
            level.addParticle(
                new GeyserParticleOptions(ParticleTypes.GEYSER, 6),
                pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                0.0, 0.0, 0.0
            );
        }
    }
}
