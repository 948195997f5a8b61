package com.zenralix.fansidea.entity.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * 单片扇叶：从轴心沿 +Z 伸到风扇半径（20 px = 1.25 格），高度 y 8..9。
 * Typed on EntityRenderState because both the fan and the thrown blade draw it; the thrown blade
 * shifts it down 9 px. Uses the 16x16 blade item textures.
 */
public class FanBladeModel extends EntityModel<EntityRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "fan_blade"), "main");

    public FanBladeModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("blade", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-2.0F, 8.0F, 2.0F, 4.0F, 1.0F, 18.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }
}
