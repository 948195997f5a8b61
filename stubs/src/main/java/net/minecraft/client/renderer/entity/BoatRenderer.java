// Plain stand-in for the host's net.minecraft.client.renderer.entity.BoatRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.resources.Identifier;

/** A boat drawn with the model of the given layer and the texture named after it. */
public class BoatRenderer extends AbstractBoatRenderer {
    private final EntityModel<BoatRenderState> model;

    public BoatRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context, Identifier.fromNamespaceAndPath(layer.model().getNamespace(), "textures/entity/" + layer.model().getPath() + ".png"));
        this.model = new BoatModel(context.bakeLayer(layer));
    }

    @Override
    protected EntityModel<BoatRenderState> model() { return this.model; }
}
