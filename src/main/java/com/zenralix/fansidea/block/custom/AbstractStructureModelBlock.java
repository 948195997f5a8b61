/*
 * Gives a block with no rendered model an outline, collision and visual shape taken from its block
 * entity. All three shape queries go through one lookup, which reads the shape held by an
 * AbstractStructureModelBlockEntity at the same position. It falls back to a full cube when that
 * entity or its shape is absent. Subclasses only supply the block entity, which has to extend
 * AbstractStructureModelBlockEntity for the custom shape to apply.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.AbstractStructureModelBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public abstract class AbstractStructureModelBlock extends Block implements EntityBlock {
    public AbstractStructureModelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE stops the block's own model from being drawn, so nothing in this class renders
        // anything visible.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFromBlockEntity(level, pos);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision uses the same shape as the outline, so players collide with exactly what they
        // can target.
        return shapeFromBlockEntity(level, pos);
    }

    @Override
    protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFromBlockEntity(level, pos);
    }

    /**
     * Falls back to Shapes.block() in two cases: the block entity at pos is missing or of another
     * type, or its getShape() returns null.
     */
    private VoxelShape shapeFromBlockEntity(BlockGetter level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof AbstractStructureModelBlockEntity be) {
            VoxelShape shape = be.getShape();
            if (shape != null) {
                return shape;
            }
        }
        return Shapes.block();
    }

    /**
     * Subclasses must return an AbstractStructureModelBlockEntity here, or shapeFromBlockEntity
     * always yields a full cube.
     */
    @Override
    public abstract @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
