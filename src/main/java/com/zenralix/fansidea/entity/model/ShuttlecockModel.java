package com.zenralix.fansidea.entity.model;

import com.zenralix.fansidea.entity.render.state.ShuttlecockRenderState;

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
 * 羽毛球：球头在 +Y（飞行方向），羽毛裙在后。Y up, in pixels; the renderers turn +Y along the
 * velocity and draw it at half size. The plain and TNT shuttlecock textures share this layout.
 */
public class ShuttlecockModel extends EntityModel<ShuttlecockRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "shuttlecock"), "main");

    /** 0.5 rad per tick about the long axis while the spin animation runs. */
    private static final float SPIN_SPEED = 0.5F;

    private final ModelPart body;

    public ShuttlecockModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition body = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("cork", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-2.0F, 3.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.ZERO);
        body.addOrReplaceChild("feathers", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -7.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }

    @Override
    public void setupAnim(ShuttlecockRenderState state) {
        super.setupAnim(state);
        if (state.spinState.isStarted()) {
            this.body.yRot = state.ageInTicks * SPIN_SPEED;
        }
    }
}
