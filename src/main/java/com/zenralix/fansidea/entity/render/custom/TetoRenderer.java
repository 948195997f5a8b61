/*
 * Renders the Teto mob with the vanilla humanoid model baked from the slim player layer and a 0.5
 * shadow radius. extractRenderState adds the entity's head state and id to the humanoid state, and
 * every state uses the same single texture.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.zenralix.fansidea.entity.custom.TetoEntity;
import com.zenralix.fansidea.entity.render.state.TetoRenderState;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.Identifier;

public class TetoRenderer extends HumanoidMobRenderer<TetoEntity, TetoRenderState, HumanoidModel<TetoRenderState>> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/teto.png");

    public TetoRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius passed to HumanoidMobRenderer.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM)), 0.5F);
    }

    @Override
    public TetoRenderState createRenderState() {
        return new TetoRenderState();
    }

    @Override
    public void extractRenderState(TetoEntity entity, TetoRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.headState = entity.getHeadState();
        state.animId = entity.getId();
    }

    @Override
    public Identifier getTextureLocation(TetoRenderState renderState) {
        // The texture does not depend on the render state, so every Teto looks the same.
        return TEXTURE;
    }
}
