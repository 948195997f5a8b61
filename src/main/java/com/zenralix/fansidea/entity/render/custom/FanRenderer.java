package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.FanEntity;
import com.zenralix.fansidea.entity.model.FanBladeModel;
import com.zenralix.fansidea.entity.model.FanModel;
import com.zenralix.fansidea.entity.render.state.FanRenderState;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a fan entity as a disk plus up to six blade items spaced 60° apart, turned to face one of
 * six directions. extractRenderState copies the facing, blade stacks and running flags out of the
 * entity, and submit uses only that state, nesting pose pushes for facing, spin and each blade.
 * The blades spin while the fan runs or carries a passenger, and a rider also forces the fan to
 * face down. bladeTextureFor maps each blade item to its texture and is shared with the
 * thrown-blade renderer.
 */
public class FanRenderer extends EntityRenderer<FanEntity, FanRenderState> {
    /**
     * The disk texture is used for the fan body whatever blades are fitted.
     */
    private static final Identifier DISK_TEXTURE =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/fan_disk.png");
    private static final Identifier TEXTURE_COPPER =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/copper_fan_blade.png");
    private static final Identifier TEXTURE_IRON =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/iron_fan_blade.png");
    private static final Identifier TEXTURE_GOLDEN =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/golden_fan_blade.png");
    private static final Identifier TEXTURE_DIAMOND =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/diamond_fan_blade.png");
    private static final Identifier TEXTURE_NETHERITE =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/item/netherite_fan_blade.png");

    /**
     * This is about 2π/10 radians per tick, so the blades make one full turn every 10 ticks, which
     * is half a second at 20 ticks per second.
     */
    private static final float SPIN_SPEED = 0.62831855F;

    private final FanModel fanModel;
    private final FanBladeModel bladeModel;

    public FanRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.fanModel = new FanModel(context.bakeLayer(FanModel.LAYER_LOCATION));
        this.bladeModel = new FanBladeModel(context.bakeLayer(FanBladeModel.LAYER_LOCATION));
    }

    @Override
    public FanRenderState createRenderState() {
        return new FanRenderState();
    }

    @Override
    public void extractRenderState(FanEntity entity, FanRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Any passenger counts as ridden.
        state.ridden = !entity.getPassengers().isEmpty();
        // While ridden, the entity's own facing is ignored and the fan is drawn facing down.
        state.facing = state.ridden ? Direction.DOWN : entity.getFacing();
        // submit reads indexes 0 to 5 of this array, so it must hold at least six entries.
        state.bladeStacks = entity.getAllBladeStacks();
        state.running = entity.isRunning();
        state.sucking = entity.isSucking();
    }

    @Override
    public void submit(FanRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                       CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        applyFacingRotation(poseStack, state.facing);

        collector.submitModel(this.fanModel, state, poseStack, DISK_TEXTURE,
                state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);

        // The angle grows without bound and is never wrapped. Example: at ageInTicks 25 it is 25 ×
        // 0.628 ≈ 15.7 rad, which is 2.5 turns, so the blades sit half a turn from their start.
        // When neither running nor ridden, they rest at 0.
        float rotation = (state.running || state.ridden) ? state.ageInTicks * SPIN_SPEED : 0.0F;
        poseStack.pushPose();
        // The spin pivot is lowered by one pixel (1/16 block) before rotating, so the blades turn
        // about that point and not the disk origin.
        poseStack.translate(0.0F, -0.0625F, 0.0F);
        poseStack.rotate(Axis.YP, rotation);
        // Empty slots and stacks with no known texture are skipped, leaving gaps while the other
        // blades keep their slot angles.
        for (int i = 0; i < 6; i++) {
            ItemStack stack = state.bladeStacks[i];
            if (!stack.isEmpty()) {
                Identifier texture = bladeTextureFor(stack);
                if (texture != null) {
                    poseStack.pushPose();
                    // Each slot has a fixed angle of i × 60°; for example slot 3 points 180° from
                    // slot 0.
                    poseStack.rotateDegrees(Axis.YP, i * 60.0F);
                    collector.submitModel(this.bladeModel, state, poseStack, texture,
                            state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);

                    // 叠加附魔闪光效果（使用叶片的属性，而非外壳）
                    if (stack.isEnchanted()) {
                        // This glint pass uses the blade stack's enchantment, so one enchanted
                        // blade glints while its neighbours do not; the -1 tint leaves the colour
                        // unchanged.
                        collector.submitModel(this.bladeModel, state, poseStack,
                                RenderTypes.entitySolidGlint(texture),
                                state.lightCoords, OverlayTexture.NO_OVERLAY, -1, null,
                                state.outlineColor);
                    }
                    poseStack.popPose();
                }
            }
        }
        // The two pops close the spin push and then the facing push, in reverse order of opening.
        poseStack.popPose();
        poseStack.popPose();

        // The base renderer runs after the stack is back to the entity's own pose, so its output
        // is neither rotated nor spun.
        super.submit(state, poseStack, collector, cameraRenderState);
    }

    /** 根据扇页物品返回对应的纹理，非扇页物品返回 null */
    public static Identifier bladeTextureFor(ItemStack stack) {
        // Checks the five blade items in a fixed order and returns the first match.
        if (stack.is(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get())) {
            return TEXTURE_COPPER;
        }
        if (stack.is(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get())) {
            return TEXTURE_IRON;
        }
        if (stack.is(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get())) {
            return TEXTURE_GOLDEN;
        }
        if (stack.is(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get())) {
            return TEXTURE_DIAMOND;
        }
        if (stack.is(ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get())) {
            return TEXTURE_NETHERITE;
        }
        // Anything else, including an empty stack, gives null, so every caller checks for null
        // before drawing.
        return null;
    }

    /**
     * Turns the fan about the origin and then shifts it in the turned frame. Example for DOWN:
     * after the 180° flip about X, local −Y is world +Y, so translate(0, −1, 0) lifts the
     * upside-down fan one block.
     */
    private static void applyFacingRotation(PoseStack poseStack, Direction facing) {
        switch (facing) {
            case DOWN:
                poseStack.rotateAround(Axis.XP.rotationDegrees(180.0F), 0.0F, 0.0F, 0.0F);
                poseStack.translate(0.0F, -1.0F, 0.0F);
                break;
            case NORTH:
                poseStack.rotateAround(Axis.XP.rotationDegrees(-90.0F), 0.0F, 0.0F, 0.0F);
                poseStack.translate(0.0, -0.5, 0.5);
                break;
            case SOUTH:
                poseStack.rotateAround(Axis.XP.rotationDegrees(90.0F), 0.0F, 0.0F, 0.0F);
                poseStack.translate(0.0, -0.5, -0.5);
                break;
            case WEST:
                poseStack.rotateAround(Axis.ZP.rotationDegrees(90.0F), 0.0F, 0.0F, 0.0F);
                poseStack.translate(0.5, -0.5, 0.0);
                break;
            case EAST:
                poseStack.rotateAround(Axis.ZP.rotationDegrees(-90.0F), 0.0F, 0.0F, 0.0F);
                poseStack.translate(-0.5, -0.5, 0.0);
                break;
            // UP and any other value apply no turn or shift, so the model is drawn in its own
            // orientation.
            default:
                break;
        }
    }
}
