/*
 * Renders special cushion entities with the vanilla cushion model. extractRenderState chooses a
 * texture path from the cushion kind and dye colour, plus a tint that is opaque white except for
 * the RGB kind, which cycles through the dye colours. submit places the model using only the
 * direction, texture and tint in the render state.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.AbstractSpecialCushionEntity;
import com.zenralix.fansidea.entity.render.state.SpecialCushionRenderState;
import com.zenralix.fansidea.gameplay.cushion.CushionKind;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.cushion.CushionModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;

/**
 * The class is generic, so one renderer class serves any subtype of AbstractSpecialCushionEntity.
 */
public class SpecialCushionRenderer<T extends AbstractSpecialCushionEntity> extends EntityRenderer<T, SpecialCushionRenderState> {
    private final CushionModel model;

    public SpecialCushionRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CushionModel(context.bakeLayer(ModelLayers.CUSHION));
    }

    @Override
    public void extractRenderState(T entity, SpecialCushionRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The entity's yaw is snapped to a horizontal Direction, so the cushion always faces a
        // cardinal side.
        state.direction = Direction.fromYRot(entity.getYRot());
        CushionKind kind = entity.getCushionKind();
        // The RGB kind always loads the white texture so the tint alone supplies its colour. Other
        // kinds use their dye name, e.g. red gives textures/entity/cushion/<kind>/red_cushion.png.
        String colorName = kind == CushionKind.RGB ? "white" : entity.getColor().getName();
        state.texture = Identifier.fromNamespaceAndPath("tanglanfansidea",
                "textures/entity/cushion/" + kind.serializedName() + "/" + colorName + "_cushion.png");
        // -1 has every ARGB channel at 0xFF, opaque white, which leaves the texture colours
        // unchanged.
        state.tintColor = kind == CushionKind.RGB ? rainbowColor(entity.getId(), entity.tickCount + partialTick) : -1;
    }

    @Override
    public void submit(SpecialCushionRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.rotateDegrees(Axis.YP, 180.0F - state.direction.toYRot());
        // The X half turn flips the model upside down, so the following -0.25 Y translate lifts it
        // 0.25 block in world space.
        poseStack.rotateDegrees(Axis.XP, 180.0F);
        poseStack.translate(0.0, -0.25, 0.0);
        // The render type comes from the model, using the texture path picked for this entity.
        collector.submitModel((Model) this.model, state, poseStack, this.model.renderType(state.texture), state.lightCoords,
                OverlayTexture.NO_OVERLAY, state.tintColor, null, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    @Override
    public SpecialCushionRenderState createRenderState() {
        return new SpecialCushionRenderState();
    }

    // Blends through the dye colours over time, offset per entity
    private static int rainbowColor(int entityId, float age) {
        DyeColor[] colors = DyeColor.values();
        // The value advances one colour step every 25 ticks, and the entity id offsets it by whole
        // steps so neighbouring cushions differ. For example, age 60 with id 3 gives 5.4.
        float value = age / 25.0F + entityId;
        int current = Mth.floor(value);
        float progress = value - current;
        // floorMod wraps the index around the colour array and keeps it non-negative. For value
        // 5.4 this uses colours 5 and 6 with progress 0.4.
        int color1 = colors[Math.floorMod(current, colors.length)].getTextureDiffuseColor();
        int color2 = colors[Math.floorMod(current + 1, colors.length)].getTextureDiffuseColor();
        return ARGB.srgbLerp(progress, color1, color2);
    }
}
