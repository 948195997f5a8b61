// Plain stand-in for the host's net.minecraft.client.model.geom.LayerDefinitions, for building and running this mod here; not the host's code.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.model.object.cushion.CushionModel;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

/** The vanilla layers this stand-in knows, for the client's EntityModelSet. */
public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        LayerDefinition humanoid = LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
        LayerDefinition armor = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
        roots.put(ModelLayers.PLAYER, humanoid);
        // Slim reuses the same mesh here, so its arms are 4 pixels wide; the game's slim player
        // model has 3-pixel arms.
        roots.put(ModelLayers.PLAYER_SLIM, humanoid);
        for (ArmorModelSet<ModelLayerLocation> set : List.of(ModelLayers.PLAYER_ARMOR, ModelLayers.PLAYER_SLIM_ARMOR)) {
            // Every armor piece gets the 1-pixel grow here; the game builds leggings with a
            // smaller grow.
            roots.put(set.head(), armor);
            roots.put(set.chest(), armor);
            roots.put(set.legs(), armor);
            roots.put(set.feet(), armor);
        }
        roots.put(ModelLayers.OAK_BOAT, BoatModel.createBoatModel());
        for (String wood : List.of("spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak")) {
            roots.put(new ModelLayerLocation(Identifier.withDefaultNamespace("boat/" + wood), "main"), BoatModel.createBoatModel());
        }
        roots.put(ModelLayers.BOAT_WATER_PATCH, BoatModel.createWaterPatch());
        roots.put(ModelLayers.CUSHION, CushionModel.createBodyLayer());
        roots.put(ModelLayers.WOLF, WolfModel.createBodyLayer());
        roots.put(ModelLayers.CREEPER, CreeperModel.createBodyLayer());
        return roots;
    }
}
