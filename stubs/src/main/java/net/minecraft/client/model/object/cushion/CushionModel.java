// Plain stand-in for the host's net.minecraft.client.model.object.cushion.CushionModel, for building and running this mod here; not the host's code.
package net.minecraft.client.model.object.cushion;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Unit;

public class CushionModel extends Model<Unit> {
    public CushionModel(ModelPart root) { super(root, RenderTypes::entityCutout); }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cushion", CubeListBuilder.create().addBox(-8.0F, 0.0F, -8.0F, 16.0F, 4.0F, 16.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
