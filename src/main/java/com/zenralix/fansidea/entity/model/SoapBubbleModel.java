/*
 * Defines the soap bubble's shape for the model layer registered under LAYER_LOCATION:
 * createBodyLayer builds a one-part mesh, and the game bakes it into the ModelPart root that the
 * constructor receives. The class does not override setupAnim, so no animation of its own is
 * applied.
 */
package com.zenralix.fansidea.entity.model;

import com.zenralix.fansidea.entity.render.state.SoapBubbleRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.Identifier;

/**
 * 肥皂泡：一个 16 px 的立方体。SoapBubbleRenderer flips X and Y first, so y -16..0 here spans
 * world y 0..1, centred on x/z.
 */
public class SoapBubbleModel extends EntityModel<SoapBubbleRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "soap_bubble"), "main");

    public SoapBubbleModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The -8 offsets on x and z centre the box on the part origin, and the -16 start on y puts
        // the whole box below that origin.
        mesh.getRoot().addOrReplaceChild("bubble", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-8.0F, -16.0F, -8.0F, 16.0F, 16.0F, 16.0F), PartPose.ZERO);
        // texOffs(0, 0) UVs are read against this 64 by 32 texture size.
        return LayerDefinition.create(mesh, 64, 32);
    }
}
