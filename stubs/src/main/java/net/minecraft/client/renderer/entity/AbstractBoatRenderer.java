// Plain stand-in for the host's net.minecraft.client.renderer.entity.AbstractBoatRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

public abstract class AbstractBoatRenderer extends EntityRenderer<AbstractBoat, BoatRenderState> {
    protected final Identifier texture;

    public AbstractBoatRenderer(EntityRendererProvider.Context context, Identifier texture) {
        super(context);
        this.shadowRadius = 0.8F;
        this.texture = texture;
    }

    @Override
    public BoatRenderState createRenderState() { return new BoatRenderState(); }

    @Override
    public void extractRenderState(AbstractBoat entity, BoatRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.yRot = entity.getYRot(partialTick);
        state.isUnderWater = entity.isUnderWater();
    }

    protected abstract EntityModel<BoatRenderState> model();

    @Override
    public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.375F, 0.0F);
        poseStack.rotateDegrees(com.mojang.math.Axis.YP, 180.0F - state.yRot);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        // Here the model is drawn right after the flip; the game also tilts a hurt boat, turns it
        // a further 90 degrees and masks the water inside.
        EntityModel<BoatRenderState> model = model();
        model.setupAnim(state);
        collector.submitModel(model, state, poseStack, model.renderType(this.texture), state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        submitTypeAdditions(state, poseStack, collector, state.lightCoords);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    protected void submitTypeAdditions(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
    }
}
