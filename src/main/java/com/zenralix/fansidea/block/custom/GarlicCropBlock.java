/*
 * Defines a crop block whose outline grows with its age and whose seed is the garlic item. Shapes
 * are built once into an age-indexed array and looked up on each shape query, while growth, drops
 * and bonemeal behaviour come from CropBlock.
 */
package com.zenralix.fansidea.block.custom;

import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GarlicCropBlock extends CropBlock {
    public static final MapCodec<GarlicCropBlock> CODEC = simpleCodec(GarlicCropBlock::new);

    @Override
    public MapCodec<GarlicCropBlock> codec() {
        return CODEC;
    }

    /**
     * Builds one full-width column for each age from 0 to 7, each two pixels taller than the last:
     * age 0 reaches y 2, age 3 reaches y 8, and age 7 fills the block to y 16.
     */
    private static final VoxelShape[] SHAPES = Block.boxes(7, age -> {
        double topY = 2.0 + age * 2.0;
        return Block.column(16.0, 0.0, topY);
    });

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[this.getAge(state)];
    }

    public GarlicCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // This is the item given when the crop is picked, and the one that counts as its seed.
        return ZenraLixFansIdeaItems.GARLIC.get();
    }
}
