/*
 * Draws a vanilla-shaped boat from its own model layer, rolled about the hull's long axis by an
 * angle the entity supplies. extractRenderState adds the interpolated turn angle to a
 * TurnedBoatRenderState. submit wraps the base boat drawing in a pushed pose that rolls the hull
 * about a pivot PIVOT_Y above the entity position. A state of any other type draws with a roll of
 * 0, which looks like a plain boat.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.entity.custom.TurnedBoatEntity;
import com.zenralix.fansidea.entity.render.state.TurnedBoatRenderState;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

/**
 * 翻船渲染器：原版船模型，翻船时绕船身长轴转过 {@link TurnedBoatEntity#getTurnAngle} 度（0~180）。
 */
public class TurnedBoatRenderer extends BoatRenderer {

    /** 翻船图层：{@code tanglanfansidea:boat/turned_boat#main}。 */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "boat/turned_boat"),
            "main"
    );

    /** Roll pivot height in blocks, the base renderer's own hull offset. */
    private static final float PIVOT_Y = 0.375F;

    public TurnedBoatRenderer(EntityRendererProvider.Context context) {
        // The custom layer makes the base renderer build its model from it instead of from a
        // vanilla boat layer.
        super(context, LAYER_LOCATION);
    }

    @Override
    public TurnedBoatRenderState createRenderState() {
        // This must return the subclass so that the instanceof checks in extractRenderState and
        // submit find the turnAngle field.
        return new TurnedBoatRenderState();
    }

    @Override
    public void extractRenderState(AbstractBoat entity, BoatRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The signature accepts any boat and state, so both are checked. Any other pairing leaves
        // turnAngle at its current value.
        if (entity instanceof TurnedBoatEntity boat && state instanceof TurnedBoatRenderState turned) {
            turned.turnAngle = boat.getTurnAngle(partialTick);
        }
    }

    @Override
    public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       CameraRenderState camera) {
        // Without the subclass state there is no angle to read, so the roll is 0 degrees.
        float turnAngle = state instanceof TurnedBoatRenderState turned ? turned.turnAngle : 0.0F;
        poseStack.pushPose();
        // Rolls about the hull's long axis: turn into the boat's heading, roll about X, turn back;
        // the base renderer then applies the heading itself.
        float heading = 180.0F - state.yRot;
        // Moving up to the pivot and back afterwards makes the roll turn about a point 0.375
        // blocks up instead of the entity's feet. At 180 degrees the hull flips in place rather
        // than swinging below the ground.
        poseStack.translate(0.0F, PIVOT_Y, 0.0F);
        poseStack.rotateDegrees(Axis.YP, heading);
        // The roll about X happens inside the heading frame. For example, yRot 90 gives heading
        // 90, so the X axis here lies along the hull.
        poseStack.rotateDegrees(Axis.XP, turnAngle);
        poseStack.rotateDegrees(Axis.YP, -heading);
        poseStack.translate(0.0F, -PIVOT_Y, 0.0F);
        // The base boat drawing runs inside the pushed pose, so it inherits the roll.
        super.submit(state, poseStack, submitNodeCollector, camera);
        // The pop comes after super, so the roll stays within this boat.
        poseStack.popPose();
    }
}
