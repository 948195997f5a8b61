/*
 * Draws a leash-style rope between the rope entity's two endpoint entities through the
 * superclass's leash drawing. Extraction resolves each endpoint to a player's rope-hold point or
 * to the centre of an entity's bounding box. It keeps a single reusable LeashState in the render
 * state and refills it every frame. The culling box spans both ends.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenralix.fansidea.entity.custom.BalloonRopeEntity;
import com.zenralix.fansidea.entity.render.state.BalloonRopeRenderState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BalloonRopeRenderer extends EntityRenderer<BalloonRopeEntity, BalloonRopeRenderState> {

    public BalloonRopeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public BalloonRopeRenderState createRenderState() {
        return new BalloonRopeRenderState();
    }

    @Override
    public boolean shouldRender(BalloonRopeEntity entity, Frustum culler,
                                double camX, double camY, double camZ, float partialTicks) {
        // This check passes on every frame, whatever the frustum or camera position.
        return true;
    }

    /**
     * 用两端位置张成的盒子（外扩 0.5 格）当作绳子的 bounding box；
     * 任一端缺失时退回自身 hitbox 外扩 8 格。
     */
    @Override
    protected AABB getBoundingBoxForCulling(BalloonRopeEntity entity, float partialTicks) {
        Vec3 a = endpointPos(entity.getEndpointA(), partialTicks);
        Vec3 b = endpointPos(entity.getEndpointB(), partialTicks);
        if (a == null || b == null) return entity.getBoundingBox().inflate(8.0);
        // Example: ends at (0, 64, 0) and (4, 70, 2) give a box from (-0.5, 63.5, -0.5) to (4.5,
        // 70.5, 2.5).
        return new AABB(a, b).inflate(0.5);
    }

    @Override
    public void extractRenderState(BalloonRopeEntity entity, BalloonRopeRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        Vec3 start = endpointPos(entity.getEndpointA(), partialTicks);
        Vec3 end = endpointPos(entity.getEndpointB(), partialTicks);
        // 任一端实体缺失时退成无绳
        if (start == null || end == null) {
            // A null list means no rope is drawn on this frame.
            state.leashStates = null;
            return;
        }

        // The list and its first LeashState are reused across frames, so they are only mutated
        // here, never appended again.
        List<EntityRenderState.LeashState> states = state.leashStates;
        if (states == null) {
            states = new ArrayList<>(1);
            state.leashStates = states;
        }
        EntityRenderState.LeashState leashState;
        if (states.isEmpty()) {
            leashState = new EntityRenderState.LeashState();
            states.add(leashState);
        } else {
            leashState = states.getFirst();
        }
        // 每帧刷新字段（不重新 add，避免重复 submit）
        leashState.start = start;
        leashState.end = end;
        // The offset places the start relative to the rope entity's interpolated position. For
        // example, a start of (10, 65, 10) with the rope at (8, 64, 10) gives an offset of (2, 1,
        // 0).
        leashState.offset = start.subtract(entity.getPosition(partialTicks));
        leashState.slack = true; // 略带自然下垂弧度
    }

    /** 玩家用拴绳握持点，保证绳头连到手上；其他实体用包围盒中心。 */
    private static @Nullable Vec3 endpointPos(@Nullable Entity endpoint, float partialTicks) {
        if (endpoint instanceof Player player) {
            return player.getRopeHoldPosition(partialTicks);
        }
        return endpoint == null ? null : endpoint.getBoundingBox().getCenter();
    }

    @Override
    public void submit(BalloonRopeRenderState state, PoseStack poseStack,
                       SubmitNodeCollector collector, CameraRenderState cameraState) {
        // Adds nothing to the superclass, which draws the leash states filled in during
        // extraction.
        super.submit(state, poseStack, collector, cameraState);
    }
}
