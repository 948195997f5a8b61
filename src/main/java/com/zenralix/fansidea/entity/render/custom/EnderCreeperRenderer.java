/*
 * Keeps the vanilla creeper renderer and its model and changes only the texture.
 * getTextureLocation returns one fixed identifier whatever the render state holds.
 */
package com.zenralix.fansidea.entity.render.custom;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

/**
 * 末影苦力怕渲染器：原版苦力怕模型，换成苦影怕自己的贴图。
 */
public class EnderCreeperRenderer extends CreeperRenderer {
    /**
     * A single texture, built once and returned for every ender creeper.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/ender_creeper.png");

    public EnderCreeperRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        return TEXTURE;
    }
}
