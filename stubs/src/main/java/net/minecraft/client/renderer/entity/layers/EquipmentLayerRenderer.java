// Plain stand-in for the host's net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

/** Draws equipment layers on a model; drawing does nothing here. */
public class EquipmentLayerRenderer {
    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> assetId, Model<? super S> model, S state,
                                 ItemStack stack, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, int outlineColor) {
    }
}
