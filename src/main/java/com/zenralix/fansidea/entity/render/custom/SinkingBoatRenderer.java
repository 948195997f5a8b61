/*
 * Builds one model layer location for each SinkingBoatMaterial when the class loads, then hands
 * out vanilla BoatRenderer instances bound to the layer of a chosen material. create and getLayer
 * both read the same map.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class SinkingBoatRenderer {
    private static final Map<SinkingBoatMaterial, ModelLayerLocation> LAYERS = new EnumMap<>(SinkingBoatMaterial.class);

    static {
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            // Each constant gets the layer "main" at tanglanfansidea:boat/<materialName>, so
            // getLayer finds an entry for every enum value.
            LAYERS.put(material, new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "boat/" + material.materialName()),
                    "main"));
        }
    }

    /**
     * A static holder that cannot be instantiated.
     */
    private SinkingBoatRenderer() {
    }

    public static BoatRenderer create(EntityRendererProvider.Context context, SinkingBoatMaterial material) {
        return new BoatRenderer(context, getLayer(material));
    }

    public static ModelLayerLocation getLayer(SinkingBoatMaterial material) {
        return LAYERS.get(material);
    }
}
