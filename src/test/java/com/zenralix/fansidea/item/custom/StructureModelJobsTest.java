/*
 * These tests drive the region selector and structure model items through Minecraft's own item-use
 * calls on a fresh server level, then check the data components, the placed block, its shape and
 * its renderers. Levels and players come from the inherited newLevel and join. The selector's
 * first click stores a corner in REGION_SELECTION. Its second corner captures the box into a
 * structure model, which ends up in the player's inventory carrying CAPTURED_REGION. Using that
 * model on a block face places a block whose block entity and shape follow the captured region.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.AbstractStructureModelBlockEntity;
import com.zenralix.fansidea.block.render.StructureModelRenderState;
import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.data.component.RegionSelectionData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.render.StructureModelSpecialRenderer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.junit.jupiter.api.Test;

/** J111: the region selector captures a region into a structure model, which places a miniature. */
class StructureModelJobsTest extends ModTest {
    /**
     * STONE and GLASS differ by (1, 1, 0), so a capture between them covers a 2x2x1 box with stone
     * and glass on opposite corners and air in the other two cells.
     */
    private static final BlockPos STONE = new BlockPos(0, 64, 0);
    private static final BlockPos GLASS = new BlockPos(1, 65, 0);

    /**
     * Aims the hit at the centre of pos on the given face, with the main hand and inside set to
     * false; the face matters because using a model on the UP face places its block at
     * pos.above().
     */
    private static UseOnContext click(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        return new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /**
     * Returns the first structure model among the player's non-equipment inventory stacks, or
     * ItemStack.EMPTY when there is none, so callers can use isEmpty() to mean that no model was
     * made.
     */
    private static ItemStack findModel(ServerPlayer player) {
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get())) return stack;
        }
        return ItemStack.EMPTY;
    }

    @Test
    void selectorCapturesTheRegionAndTheModelPlacesItsMiniature() {
        ServerLevel level = newLevel();
        level.setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(GLASS, Blocks.GLASS.defaultBlockState());
        ServerPlayer player = join(level, 3.5, 64, 0.5);
        player.setYRot(90.0F); // looks west, at the glass
        ItemStack selector = new ItemStack(ZenraLixFansIdeaItems.REGION_SELECTOR_16.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, selector);

        assertEquals(InteractionResult.SUCCESS, selector.getItem().useOn(click(player, selector, STONE, Direction.UP)));
        // The first click only records a corner, so the selection now holds STONE as its first
        // position.
        assertEquals(STONE, selector.get(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get()).firstPos());
        // The second corner is picked in the air: the glass the player looks at.
        assertEquals(InteractionResult.SUCCESS, selector.getItem().use(level, player, InteractionHand.MAIN_HAND));

        // The captured model is searched for in the inventory because the second corner produces
        // it there rather than returning it.
        CapturedRegionData captured = findModel(player).get(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get());
        // The size counts both corners inclusively: x 0..1 gives 2, y 64..65 gives 2 and z 0..0
        // gives 1.
        assertEquals(new Vec3i(2, 2, 1), captured.size());
        assertEquals(List.of(Blocks.STONE.defaultBlockState(), Blocks.GLASS.defaultBlockState()), captured.palette());
        // Four cells for a 2x2x1 box; -1 marks the two air cells, which get no palette entry,
        // while stone (palette 0) and glass (palette 1) take the first and last cells.
        assertEquals(List.of(0, -1, -1, 1), java.util.Arrays.stream(captured.indices()).boxed().toList());
        // A finished capture clears the first corner, so the next click starts a new selection.
        assertFalse(selector.get(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get()).hasFirst());

        // Placing the model on a floor block puts the miniature above it, scaled to fit one block.
        ItemStack model = findModel(player);
        BlockPos floor = new BlockPos(5, 64, 5);
        level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.SUCCESS, model.getItem().useOn(click(player, model, floor, Direction.UP)));
        BlockPos placed = floor.above();
        assertSame(ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get(), level.getBlockState(placed).getBlock());
        AbstractStructureModelBlockEntity be = (AbstractStructureModelBlockEntity) level.getBlockEntity(placed);
        assertEquals(captured, be.getCapturedData());
        // One box per non-air cell. The widest side is 2 cells, so each cell becomes 0.5 blocks; x
        // and y fill the block, and the single z layer, 0.5 deep, sits at 0.25..0.75. Stone gives
        // 0..0.5 in x and y, and glass gives 0.5..1.
        assertEquals(List.of(new AABB(0, 0, 0.25, 0.5, 0.5, 0.75), new AABB(0.5, 0.5, 0.25, 1, 1, 0.75)),
                level.getBlockState(placed).getShape(level, placed).toAabbs());
        // The single model stack is used up by placing it.
        assertTrue(model.isEmpty());

        // The block renderer and the item's special renderer both draw that region.
        Minecraft mc = Minecraft.getInstance();
        // The client's renderer registry is generic, so the provider's result must be cast to the
        // concrete entity and state types; it is built with the resolvers from the running
        // Minecraft instance.
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<AbstractStructureModelBlockEntity, StructureModelRenderState> renderer =
                (BlockEntityRenderer<AbstractStructureModelBlockEntity, StructureModelRenderState>) started.client().renderers()
                        .getBlockEntityRenderers().get(ZenraLixFansIdeaBlockEntities.STRUCTURE_MODEL_16_BLOCK_ENTITY.get())
                        .create(new BlockEntityRendererProvider.Context(mc.getBlockModelResolver(), mc.getItemModelResolver()));
        StructureModelRenderState state = renderer.createRenderState();
        // Partial tick 0 and camera at the origin; the check below only needs the region to be
        // copied into the render state.
        renderer.extractRenderState(be, state, 0.0F, Vec3.ZERO, null);
        assertEquals(captured, state.data);
        ItemStack another = new ItemStack(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get());
        another.set(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get(), captured);
        // A stack carrying the same component gives the special renderer the same region, so a
        // held model and a placed one draw from equal data.
        assertEquals(captured, new StructureModelSpecialRenderer().extractArgument(another));
    }

    @Test
    void oversizedRegionKeepsTheFirstCornerAndSneakingClearsIt() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack selector = new ItemStack(ZenraLixFansIdeaItems.REGION_SELECTOR_16.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, selector);
        selector.getItem().useOn(click(player, selector, STONE, Direction.UP));

        // 17 blocks along x is one more than the selector takes: nothing is made.
        assertEquals(InteractionResult.SUCCESS, selector.getItem().useOn(click(player, selector, STONE.offset(16, 0, 0), Direction.UP)));
        // The rejected click still returned SUCCESS, so only the empty inventory search and the
        // kept first corner show that nothing was captured.
        assertTrue(findModel(player).isEmpty());
        assertEquals(STONE, selector.get(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get()).firstPos());
        // 16 along every axis is still taken.
        selector.getItem().useOn(click(player, selector, STONE.offset(15, 15, 15), Direction.UP));
        // An offset of 15 gives 15 + 1 = 16 cells on each axis, counted inclusively, which is the
        // limit that is still taken.
        assertEquals(new Vec3i(16, 16, 16), findModel(player).get(ZenraLixFansIdeaDataComponents.CAPTURED_REGION.get()).size());

        // A fresh first corner is needed, because the capture just above cleared the old one.
        selector.getItem().useOn(click(player, selector, STONE, Direction.UP));
        player.setShiftKeyDown(true);
        selector.getItem().useOn(click(player, selector, GLASS, Direction.UP));
        // Sneaking on the second click resets the whole selection to EMPTY instead of capturing
        // the box from STONE to GLASS.
        assertEquals(RegionSelectionData.EMPTY, selector.get(ZenraLixFansIdeaDataComponents.REGION_SELECTION.get()));
    }

    @Test
    void modelWithoutRegionIsNotPlacedAndAnEmptyBlockIsAFullCube() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        level.setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
        ItemStack blank = new ItemStack(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get());
        // A model with no CAPTURED_REGION gives PASS, and the next two checks show it places no
        // block and keeps its one item.
        assertEquals(InteractionResult.PASS, blank.getItem().useOn(click(player, blank, STONE, Direction.UP)));
        assertTrue(level.getBlockState(STONE.above()).isAir());
        assertEquals(1, blank.getCount());

        // Setting the block directly skips the item, so its block entity gets no region data.
        level.setBlockAndUpdate(STONE.above(), ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get().defaultBlockState());
        assertNull(((AbstractStructureModelBlockEntity) level.getBlockEntity(STONE.above())).getCapturedData());
        // Without a region the shape is a full cube rather than an empty or per-cell shape.
        assertEquals(Shapes.block().toAabbs(), level.getBlockState(STONE.above()).getShape(level, STONE.above()).toAabbs());
    }
}
