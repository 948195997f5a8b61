// Plain stand-in for the host's net.minecraft.client.renderer.SubmitNodeCollector, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.client.resources.model.geometry.ItemQuads;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** Takes what is to be drawn this frame; every submit does nothing here. */
public interface SubmitNodeCollector {
    /**
     * This stub returns the same collector and ignores the order, while the game's collector
     * groups submits by the order given.
     */
    default SubmitNodeCollector order(int order) { return this; }

    default <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords,
                                 int tintColor, @Nullable UvMapping uvMapping, int outlineColor) {
    }

    default <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords, int outlineColor) {
        submitModel(model, state, poseStack, renderType, lightCoords, overlayCoords, -1, null, outlineColor);
    }

    default <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, Identifier texture, int lightCoords, int overlayCoords, int outlineColor) {
        submitModel(model, state, poseStack, model.renderType(texture), lightCoords, overlayCoords, outlineColor);
    }

    default void submitNameTag(PoseStack poseStack, @Nullable Vec3 position, int yOffset, Component text, boolean seeThrough, int lightCoords,
                               CameraRenderState camera) {
    }

    default void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
    }

    default void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int lightCoords, int overlayCoords, int outlineColor, int[] tintLayers,
                            ItemQuads quads, ItemStackRenderState.FoilType foilType) {
    }

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
