/*
 * Draws a boat with the oak boat model and up to five carried stacks. Extraction reads boat slots
 * 0 to 4 into reusable slot states on the render state, resolving each stack as either a block
 * model or an item model. Submission reads only those prepared states. It draws the water mask
 * patch when the boat is not underwater, then poses the inner stack and the four corner stacks
 * relative to the boat and submits them. Extraction must therefore run before submission for the
 * same state object.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.entity.render.state.AssembledBoatRenderState;
import com.zenralix.fansidea.entity.render.state.AssembledBoatSlotRenderState;
import com.zenralix.fansidea.utils.ItemRenderUtil;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.state.BlockState;

public class AssembledBoatRenderer extends AbstractBoatRenderer {
    /**
     * Handed to the superclass constructor as the boat texture. It is also the texture argument
     * for the water patch submission.
     */
    private static final Identifier OAK_BOAT_TEXTURE = Identifier.withDefaultNamespace("textures/entity/boat/oak.png");
    /**
     * One shared display context is used for every block-model slot resolve.
     */
    private static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();
    /**
     * Uniform scale used only for a non-block inner stack in submitInner. The corner slots use
     * their own scales in applyItemPose.
     */
    private static final float BLOCK_ITEM_SCALE = 1.5F; // 物品缩放

    private final EntityModel<BoatRenderState> model;
    /**
     * The render type lambda ignores its argument and always yields the water mask, so the texture
     * passed at submission does not change how the patch draws.
     */
    private final net.minecraft.client.model.Model.Simple waterPatchModel;
    private final ItemModelResolver itemModelResolver;
    private final BlockModelResolver blockModelResolver;

    public AssembledBoatRenderer(EntityRendererProvider.Context context) {
        super(context, OAK_BOAT_TEXTURE);
        this.model = new BoatModel(context.bakeLayer(ModelLayers.OAK_BOAT));
        this.waterPatchModel = new net.minecraft.client.model.Model.Simple(
                context.bakeLayer(ModelLayers.BOAT_WATER_PATCH),
                type -> RenderTypes.waterMask()
        );
        // Both resolvers are kept so that slot states can be filled during extraction, away from
        // the submit pass.
        this.itemModelResolver = context.getItemModelResolver();
        this.blockModelResolver = context.getBlockModelResolver();
    }

    protected EntityModel<BoatRenderState> model() { return this.model; }

    @Override
    public AssembledBoatRenderState createRenderState() {
        // Must return AssembledBoatRenderState, because extractRenderState and submitTypeAdditions
        // cast the state to it unconditionally.
        return new AssembledBoatRenderState();
    }

    // 把船里的物品变成“渲染状态”。
    @Override
    public void extractRenderState(AbstractBoat entity, BoatRenderState rawState, float partialTicks) {
        // Runs first so the vanilla boat fields are filled, including isUnderWater and
        // outlineColor, which submission reads later.
        super.extractRenderState(entity, rawState, partialTicks);
        // Throws ClassCastException if this renderer is ever given a boat that is not an
        // AssembledBoatEntity.
        AssembledBoatEntity boat = (AssembledBoatEntity) entity;
        AssembledBoatRenderState state = (AssembledBoatRenderState) rawState;
        // Slots 0 to 3 map to head-left, head-right, tail-left and tail-right, all resolved in
        // GROUND context.
        resolveSlot(state.headLeft, boat.getItem(0), boat, ItemDisplayContext.GROUND);
        resolveSlot(state.headRight, boat.getItem(1), boat, ItemDisplayContext.GROUND);
        resolveSlot(state.tailLeft, boat.getItem(2), boat, ItemDisplayContext.GROUND);
        resolveSlot(state.tailRight, boat.getItem(3), boat, ItemDisplayContext.GROUND);
        ItemStack innerStack = boat.getItem(4);
        ItemDisplayContext innerItemContext = ItemRenderUtil.usesBlockModel(innerStack)
                ? ItemDisplayContext.FIXED
                : ItemDisplayContext.GROUND;
        resolveSlot(state.inner, innerStack, boat, innerItemContext);
    }

    private void resolveSlot(AssembledBoatSlotRenderState slot, ItemStack stack, AssembledBoatEntity boat, ItemDisplayContext itemContext) {
        // The slot state is reused across frames, so every field is overwritten and both
        // sub-states are cleared before the empty check. This keeps a removed stack from leaving
        // stale model data behind.
        slot.stack = stack;
        slot.present = !stack.isEmpty();
        slot.usesBlockModel = ItemRenderUtil.usesBlockModel(stack);
        slot.item.clear();
        slot.block.clear();
        // An empty stack ends with present false and both sub-states cleared, and submission then
        // skips the slot.
        if (!slot.present) return;
        if (slot.usesBlockModel) resolveBlock(slot.block, stack);
        else resolveItem(slot.item, stack, boat, itemContext);
    }

    private void resolveItem(ItemStackRenderState renderState, ItemStack stack, AssembledBoatEntity boat, ItemDisplayContext context) {
        // The seed adds the item-and-components hash to the entity id, so two boats holding
        // identical stacks get different seeds. The int addition wraps on overflow.
        this.itemModelResolver.updateForTopItem(renderState, stack, context, boat.level(), boat, ItemStack.hashItemAndComponents(stack) + boat.getId());
    }

    private void resolveBlock(BlockModelRenderState renderState, ItemStack stack) {
        // This cast holds only when ItemRenderUtil.usesBlockModel accepts nothing but BlockItem
        // stacks; any other item throws ClassCastException here.
        BlockItem blockItem = (BlockItem) stack.getItem();
        BlockState blockState = blockItem.getBlock().defaultBlockState();
        // Block-state properties stored on the stack are applied over the block's default state.
        // Without the component, EMPTY leaves the default state unchanged.
        BlockItemStateProperties properties = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        this.blockModelResolver.update(renderState, properties.apply(blockState), BLOCK_DISPLAY_CONTEXT);
    }


    // 真正提交到屏幕渲染
    @Override
    protected void submitTypeAdditions(BoatRenderState rawState, PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector collector, int lightCoords) {
        AssembledBoatRenderState state = (AssembledBoatRenderState) rawState;
        if (!state.isUnderWater) {
            collector.submitModel(this.waterPatchModel, Unit.INSTANCE, poseStack, this.texture, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        }
        // This outer push and pop brackets every slot transform, so the pose is restored before
        // control returns to the base renderer.
        poseStack.pushPose();
        submitInner(poseStack, collector, lightCoords, state);
        // Arguments bind as (z, x, y). Head-left therefore translates to (0.45, -0.18, 0.65) and
        // head-right to (0.45, -0.18, -0.65), while the tail slots use x = -0.45.
        submitGroundItem(poseStack, collector, lightCoords, state, state.headLeft, 0.65F, 0.45F, -0.18F, 0);
        submitGroundItem(poseStack, collector, lightCoords, state, state.headRight, -0.65F, 0.45F, -0.18F, 1);
        submitGroundItem(poseStack, collector, lightCoords, state, state.tailLeft, 0.65F, -0.45F, -0.18F, 2);
        submitGroundItem(poseStack, collector, lightCoords, state, state.tailRight, -0.65F, -0.45F, -0.18F, 3);
        poseStack.popPose();
    }

    // 在物品应该出现的位置渲染物品
    private void submitGroundItem(PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector collector, int lightCoords,
                                  AssembledBoatRenderState state, AssembledBoatSlotRenderState slot,
                                  float z, float x, float y, int slotIndex) {
        if (!slot.present) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Applied after the translate, so every scale and rotation pivots about the slot's own
        // anchor point.
        applyItemPose(poseStack, slot.stack, slotIndex);
        submitSlot(slot, poseStack, collector, lightCoords, state.outlineColor);
        poseStack.popPose();
    }

    /**
     * Picks the sub-state named by the flag set during extraction; the other sub-state was cleared
     * then.
     */
    private void submitSlot(AssembledBoatSlotRenderState slot, PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector collector, int lightCoords, int outlineColor) {
        if (slot.usesBlockModel) {
            slot.block.submit(poseStack, collector, lightCoords, OverlayTexture.NO_OVERLAY, outlineColor);
        } else {
            slot.item.submit(poseStack, collector, lightCoords, OverlayTexture.NO_OVERLAY, outlineColor);
        }
    }

    private void applyItemPose(PoseStack poseStack, ItemStack stack, int slotIndex) {
        if (stack.isEmpty()) return;
        // 船尾两个槽位（2、3）镜像翻转
        if (slotIndex != 0 && slotIndex != 1) {
            // Negating both x and z amounts to a 180° turn about Y rather than a reflection. The
            // tail stacks therefore face the opposite way from the head stacks.
            poseStack.scale(-1.0F, 1.0F, -1.0F);
        }

        if (ItemRenderUtil.usesBlockModel(stack)) {
            // The (-1, -1, 1) scale is a 180° turn about Z. After halving, the translate works out
            // to (-0.5, -1.0, -1.125) in the half-scaled, yawed frame, before the -90° tip about
            // X.
            poseStack.scale(-1, -1, 1);
            float blockscale = 0.5F;
            poseStack.scale(blockscale, blockscale, blockscale);
            poseStack.rotateDegrees(Axis.YP, 90);
            poseStack.translate(-blockscale, -blockscale * 2, -blockscale * 2.25);
            poseStack.rotateDegrees(Axis.XP, -90);
        } else {
            // Non-block items are doubled first, so the (0.25, 0.15, 0) offset is in doubled
            // units, and are then turned 180° about Z.
            poseStack.scale(2, 2, 2);
            poseStack.translate(0.25, 0.15, 0);
            poseStack.rotateDegrees(Axis.ZP, 180);
        }

        // Tool and weapon tags are OR'd, so an item in several of them still receives the extra
        // lift and -225° turn only once, on top of the base pose.
        if (stack.is(ItemTags.AXES) || stack.is(ItemTags.SWORDS) ||
                stack.is(ItemTags.PICKAXES) || stack.is(ItemTags.SPEARS) ||
                stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.HOES) ||
        stack.is(ItemTags.WEAPON_ENCHANTABLE) || stack.is(ItemTags.TRIDENT_ENCHANTABLE)) {
            poseStack.translate(0, 0.15, 0);
            poseStack.rotateDegrees(Axis.ZP, -225);
        }
        // The rocket and arrow checks are independent of the tool check, so an item that matches
        // more than one check gets each rotation in turn.
        if (stack.getItem() instanceof FireworkRocketItem) {
            poseStack.rotateDegrees(Axis.ZP, 90);
            poseStack.translate(0, 0, 0);
        }
        if (stack.is(ItemTags.ARROWS)) {
            poseStack.rotateDegrees(Axis.ZP, 90);
        }
    }

    private void submitInner(PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector collector, int lightCoords, AssembledBoatRenderState state) {
        if (!state.inner.present) return;
        poseStack.pushPose();
        // A 180° turn about Z, applied to the inner stack before its block- or item-specific
        // placement.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        if (state.inner.usesBlockModel) {
            poseStack.rotateDegrees(Axis.YP, 90);
            poseStack.translate(-0.4, -0.2, 0.0);
            poseStack.scale(0.8F, 0.8F, 0.8F);
        } else {
            // Because the translate comes after the 1.5x scale, the (0, 0.15, 0.4) offset moves by
            // (0, 0.225, 0.6) in the unscaled frame.
            poseStack.scale(BLOCK_ITEM_SCALE, BLOCK_ITEM_SCALE, BLOCK_ITEM_SCALE);
            poseStack.rotateDegrees(Axis.YP, 90);
            poseStack.translate(0, 0.15, 0.4);
        }
        submitSlot(state.inner, poseStack, collector, lightCoords, state.outlineColor);
        poseStack.popPose();
    }
}
