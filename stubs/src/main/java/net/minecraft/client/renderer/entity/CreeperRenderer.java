// Plain stand-in for the host's net.minecraft.client.renderer.entity.CreeperRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends LivingEntityRenderer<Creeper, CreeperRenderState, CreeperModel> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");

    /**
     * This stub has no swelling or power layer, unlike the game's creeper renderer.
     */
    public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel(context.bakeLayer(ModelLayers.CREEPER)), 0.5F); }

    @Override
    public CreeperRenderState createRenderState() { return new CreeperRenderState(); }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) { return TEXTURE; }
}
