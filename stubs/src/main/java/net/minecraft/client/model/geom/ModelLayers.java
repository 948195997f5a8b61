// Plain stand-in for the host's net.minecraft.client.model.geom.ModelLayers, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = register("player");
    public static final ModelLayerLocation PLAYER_SLIM = register("player_slim");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_ARMOR = registerArmorSet("player");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_SLIM_ARMOR = registerArmorSet("player_slim");
    public static final ModelLayerLocation OAK_BOAT = register("boat/oak");
    public static final ModelLayerLocation BOAT_WATER_PATCH = register("boat", "water_patch");
    public static final ModelLayerLocation CUSHION = register("cushion");
    public static final ModelLayerLocation WOLF = register("wolf");
    public static final ModelLayerLocation CREEPER = register("creeper");

    private static ModelLayerLocation register(String model) { return register(model, "main"); }

    /**
     * No record of registered layers and no duplicate check here; the game's ModelLayers throws
     * when the same location is registered twice.
     */
    private static ModelLayerLocation register(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }

    private static ArmorModelSet<ModelLayerLocation> registerArmorSet(String model) {
        return new ArmorModelSet<>(register(model, "helmet"), register(model, "chestplate"), register(model, "leggings"), register(model, "boots"));
    }
}
