/*
 * Supplies the vanilla boat renderer for the ender boat, pointed at a model layer in the mod's own
 * namespace instead of a vanilla wood layer.
 */
package com.zenralix.fansidea.entity.render.custom;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

/**
 * 末地船渲染器工厂：用 {@link BoatRenderer} 配合末地船自己的模型图层。
 */
public final class EnderBoatRenderer {

    /** 末地船图层：{@code tanglanfansidea:boat/ender_boat#main}。 */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "boat/ender_boat"),
            "main"
    );

    private EnderBoatRenderer() {}

    /**
     * Each call returns a new renderer, and the context bakes LAYER_LOCATION, so that layer must
     * have a registered definition.
     */
    public static BoatRenderer create(EntityRendererProvider.Context context) {
        return new BoatRenderer(context, LAYER_LOCATION);
    }
}
