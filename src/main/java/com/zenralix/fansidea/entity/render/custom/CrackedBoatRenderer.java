/*
 * Builds a vanilla boat renderer for a cracked boat by reusing the intact vanilla boat model layer
 * named after the material's wood; each call makes a new layer location and renderer.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

/**
 * 裂船渲染器工厂：用原版 {@link BoatRenderer} 配合木种对应的原版船模型图层。
 */
public final class CrackedBoatRenderer {
    private CrackedBoatRenderer() {}

    /**
     * Example: a material whose woodName() is "oak" gives layer minecraft:boat/oak#main, so
     * woodName() must name a wood that vanilla registers a boat layer for.
     */
    public static BoatRenderer create(EntityRendererProvider.Context context, CrackedBoatMaterial material) {
        // 用木种对应的原版完整船模型图层
        ModelLayerLocation intactBoatLayer = new ModelLayerLocation(
                Identifier.fromNamespaceAndPath("minecraft", "boat/" + material.woodName()), "main");
        return new BoatRenderer(context, intactBoatLayer);
    }
}
