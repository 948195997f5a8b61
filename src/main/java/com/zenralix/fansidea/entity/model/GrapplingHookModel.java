/*
 * The geometry hangs from a single empty group, hook, so one rotation turns shaft, crossbar and
 * prongs together. The shaft runs along Z from -4 to 3 and is centred on x = 0, y = 0, so a Z
 * rotation spins the hook around its own shaft. The crossbar at z 2..3 spans x -3..3, and the two
 * prongs stick out past it to z 5 at each end. setupAnim drives the spin from the render state's
 * age and spin flag.
 */
package com.zenralix.fansidea.entity.model;

import com.zenralix.fansidea.entity.render.state.GrapplingHookRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * 钩爪：一根杆，前端（+Z，飞行方向）带两根倒钩。Y up, in pixels; spins about its shaft while the
 * spin animation runs.
 */
public class GrapplingHookModel extends EntityModel<GrapplingHookRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "grappling_hook"), "main");

    /** 0.6 rad per tick about the shaft while the spin animation runs. */
    private static final float SPIN_SPEED = 0.6F;

    /**
     * Kept so setupAnim can rotate the whole group without looking the child up every frame.
     */
    private final ModelPart hook;

    public GrapplingHookModel(ModelPart root) {
        super(root);
        this.hook = root.getChild("hook");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // An empty cube list gives a pure pivot at the origin, which carries the children without
        // drawing anything itself.
        PartDefinition hook = mesh.getRoot().addOrReplaceChild("hook", CubeListBuilder.create(), PartPose.ZERO);
        hook.addOrReplaceChild("shaft", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 7.0F), PartPose.ZERO);
        hook.addOrReplaceChild("crossbar", CubeListBuilder.create().texOffs(0, 8)
                .addBox(-3.0F, -0.5F, 2.0F, 6.0F, 1.0F, 1.0F), PartPose.ZERO);
        hook.addOrReplaceChild("left_prong", CubeListBuilder.create().texOffs(0, 10)
                .addBox(-3.0F, -0.5F, 3.0F, 1.0F, 1.0F, 2.0F), PartPose.ZERO);
        hook.addOrReplaceChild("right_prong", CubeListBuilder.create().texOffs(0, 10)
                .addBox(2.0F, -0.5F, 3.0F, 1.0F, 1.0F, 2.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }

    @Override
    public void setupAnim(GrapplingHookRenderState state) {
        // The base call resets parts to their initial pose first, so when the spin is not running
        // the hook snaps back to zRot 0.
        super.setupAnim(state);
        if (state.spinState.isStarted()) {
            // The angle grows with age rather than wrapping: at ageInTicks 10 it is 6.0 rad, just
            // under one full turn.
            this.hook.zRot = state.ageInTicks * SPIN_SPEED;
        }
    }
}
