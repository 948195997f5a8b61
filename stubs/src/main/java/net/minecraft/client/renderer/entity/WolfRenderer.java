// Plain stand-in for the host's net.minecraft.client.renderer.entity.WolfRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends LivingEntityRenderer<Wolf, WolfRenderState, WolfModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/wolf/wolf.png");

    public WolfRenderer(EntityRendererProvider.Context context) { super(context, new WolfModel(context.bakeLayer(ModelLayers.WOLF)), 0.5F); }

    @Override
    public WolfRenderState createRenderState() { return new WolfRenderState(); }

    /**
     * Always the wild wolf texture here; the host picks by variant and by tame or angry state.
     */
    @Override
    public Identifier getTextureLocation(WolfRenderState state) { return TEXTURE; }
}
