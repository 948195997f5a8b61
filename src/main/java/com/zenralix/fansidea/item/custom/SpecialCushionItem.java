/*
 * Places a cushion entity when the player clicks the top face of a block, setting it at the exact
 * clicked height instead of on the block grid. recalculateContext first re-aims the click against
 * the collision shape of tagged blocks. useOn then checks the face, the spawn box and any existing
 * cushions, spawns the entity on the server and spends one item. The entity type comes from the
 * supplier given at construction, so the one class serves every special cushion type.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.AbstractSpecialCushionEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Cushion;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SpecialCushionItem extends Item {
    private final Supplier<? extends EntityType<? extends AbstractSpecialCushionEntity>> entityType;

    public SpecialCushionItem(Properties properties, Supplier<? extends EntityType<? extends AbstractSpecialCushionEntity>> entityType) {
        super(properties);
        this.entityType = entityType;
    }

    public InteractionResult useOn(UseOnContext context) {
        UseOnContext adjustedContext = recalculateContext(context);
        // Any face other than the top fails, including a face found by the collision re-trace.
        if (adjustedContext.getClickedFace() != Direction.UP) {
            return InteractionResult.FAIL;
        }

        BlockPlaceContext placeContext = new BlockPlaceContext(adjustedContext);
        BlockPos clickedPos = placeContext.getClickedPos();
        // X and Z snap to the centre of the placement block while Y keeps the click height.
        // Clicking at y 64.5 on a bottom slab at (10, 64, -3), which can't be replaced, gives
        // placement block (10, 65, -3) and position (10.5, 64.5, -2.5).
        Vec3 cushionPosition = Vec3.atCenterOfWithY(clickedPos, adjustedContext.getClickLocation().y);
        EntityType<? extends AbstractSpecialCushionEntity> entityType = this.entityType.get();
        AABB shapeCheck = entityType.getSpawnAABB(cushionPosition);
        Level level = context.getLevel();
        // This check runs on both sides; on the client a passing check falls straight through to
        // SUCCESS without spawning anything.
        if (!Cushion.canBePlacedAt(level, shapeCheck)) {
            return InteractionResult.FAIL;
        } else if (level instanceof ServerLevel serverLevel) {
            // Overlap with either a vanilla cushion or a special cushion blocks placement.
            if (!serverLevel.getEntitiesOfClass(Cushion.class, shapeCheck).isEmpty() || !serverLevel.getEntitiesOfClass(AbstractSpecialCushionEntity.class, shapeCheck).isEmpty()) {
                return InteractionResult.FAIL;
            }

            AbstractSpecialCushionEntity entity = entityType.create(serverLevel, EntityType.createDefaultStackConfig(serverLevel, context.getItemInHand(), context.getPlayer()), clickedPos, EntitySpawnReason.SPAWN_ITEM_USE, true, true);
            if (entity == null) {
                return InteractionResult.FAIL;
            }

            // The entity is created at the block position and then moved to the clicked height,
            // facing the placement rotation snapped to a horizontal direction.
            entity.snapTo(cushionPosition, Direction.fromYRot(placeContext.getRotation()).toYRot(), 0.0F);
            // Added only after snapTo, so it enters the world at its final position and facing; a
            // player yaw of 100 snaps to 90.
            serverLevel.addFreshEntity(entity);
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.CUSHION_PLACE, SoundSource.BLOCKS, 0.75F, 0.8F);
            entity.gameEvent(GameEvent.ENTITY_PLACE, context.getPlayer());

            context.getItemInHand().consume(1, context.getPlayer());
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * For tagged blocks, re-traces the look ray against the collision shape so that the face and
     * point come from collision. The ray ends 0.001 blocks past the original click so that it
     * still reaches a surface lying exactly there. A missing player (no eye position) or a missed
     * clip returns the context unchanged.
     */
    private static UseOnContext recalculateContext(UseOnContext context) {
        Player player = context.getPlayer();
        if (player == null) {
            return context;
        } else {
            Level level = context.getLevel();
            BlockPos blockPos = context.getClickedPos();
            BlockState blockState = level.getBlockState(blockPos);
            if (!blockState.is(BlockTags.CUSHION_USES_COLLISION_SHAPE)) {
                return context;
            } else {
                Vec3 start = player.getEyePosition();
                Vec3 dir = context.getClickLocation().subtract(start);
                Vec3 end = context.getClickLocation().add(dir.normalize().scale(0.001));
                BlockHitResult hitResult = blockState.getCollisionShape(level, blockPos).clip(start, end, blockPos);
                return hitResult == null ? context : new UseOnContext(player, context.getHand(), hitResult);
            }
        }
    }
}
