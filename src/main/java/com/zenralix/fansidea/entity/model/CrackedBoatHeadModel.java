package com.zenralix.fansidea.entity.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.resources.Identifier;

/**
 * 裂船船头：船体的前半段（模型 -X 一侧），断口处敞开。
 * Same frame as the vanilla boat mesh (pixels, Y down, hull bottom at y 3..6), so it takes the
 * vanilla boat texture (128x64).
 */
public class CrackedBoatHeadModel extends EntityModel<BoatRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "cracked_boat_head"), "main");

    public CrackedBoatHeadModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Half of the bottom plate, x -14..0.
        root.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-14.0F, 3.0F, -8.0F, 14.0F, 3.0F, 16.0F), PartPose.ZERO);
        // The bow wall closes the -X end.
        root.addOrReplaceChild("front", CubeListBuilder.create().texOffs(0, 27)
                .addBox(-16.0F, -3.0F, -8.0F, 2.0F, 9.0F, 16.0F), PartPose.ZERO);
        root.addOrReplaceChild("left", CubeListBuilder.create().texOffs(0, 19)
                .addBox(-14.0F, -3.0F, -10.0F, 14.0F, 6.0F, 2.0F), PartPose.ZERO);
        root.addOrReplaceChild("right", CubeListBuilder.create().texOffs(0, 35)
                .addBox(-14.0F, -3.0F, 8.0F, 14.0F, 6.0F, 2.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 128, 64);
    }
}
