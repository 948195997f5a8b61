package com.zenralix.fansidea.entity.model;

import com.zenralix.fansidea.entity.render.state.FanRenderState;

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
 * 风扇底盘：一块平板加中心轴。Y up, in pixels, drawn in the fan's facing frame by FanRenderer
 * with the 16x16 fan_disk texture.
 */
public class FanModel extends EntityModel<FanRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "fan"), "main");

    public FanModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("disk", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-8.0F, 0.0F, -8.0F, 16.0F, 1.0F, 16.0F), PartPose.ZERO);
        // The hub reaches up to just under the blades (y 8..9 before the renderer's 1 px drop).
        root.addOrReplaceChild("hub", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-2.0F, 1.0F, -2.0F, 4.0F, 7.0F, 4.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }
}
