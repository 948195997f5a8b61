/*
 * Starts a tumble for a non-spectator server player who overlaps the block's cell. The damage
 * comes from the Hard Edge level in the block's own entity and is stored with the "chair_leg" tag
 * in the player's tumble animation data. A payload then tells clients about it. Because
 * entityInside is called on every tick of overlap, the isActive check is what stops the tumble
 * from restarting.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.block.entity.ChairLegBlockEntity;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * 椅子腿。
 * <p>
 * 玩家撞进椅子腿所在的格子会摔倒，摔倒伤害按 chair_leg 伤害类型结算，并随方块实体记录的“方形”附魔等级增加。
 */
public class ChairLegBlock extends Block implements EntityBlock {

    /**
     * A 4×4 post the full block high, so a player can walk into the block's cell and bump it.
     */
    private static final VoxelShape SHAPE = Block.column(4.0, 0.0, 16.0);

    /**
     * Tumble damage at Hard Edge 0. Each level adds the same amount again, e.g. level 2 deals 6.0.
     */
    private static final float BASE_TUMBLE_DAMAGE = 2.0F;

    public ChairLegBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Client-side players are not ServerPlayer, so the tumble starts only on the server and
     * reaches clients through the payload below.
     */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        // Only players tumble. A tumble already running is not restarted.
        if (!(entity instanceof ServerPlayer player) || player.isSpectator()) return;
        TumbleAnimationState tumbleState = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        if (tumbleState.isActive()) return;

        // A missing block entity, or one of another type, counts as level 0, which gives the base
        // damage of 2.0.
        int hardEdgeLevel = level.getBlockEntity(pos) instanceof ChairLegBlockEntity be ? be.getHardEdgeLevel() : 0;
        // Damage grows linearly with the level: level 1 gives 2.0 × 2 = 4.0.
        tumbleState.start(BASE_TUMBLE_DAMAGE * (1 + hardEdgeLevel), "chair_leg");

        // This is sent after the state has started, so the player and every client tracking them
        // learn of the new tumble.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player,
                new TumbleSyncPayload(player.getId(), true, 0, false, false)
        );
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each chair leg gets its own block entity, and that entity holds the Hard Edge level read
        // in entityInside.
        return new ChairLegBlockEntity(pos, state);
    }
}
