/*
 * Exposes the private cube list and child map of a model part, so that other code can walk a
 * model's geometry tree.
 */
package com.zenralix.fansidea.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface ModelPartAccessor {
    @Accessor("cubes")
    List<ModelPart.Cube> tanglanfansidea$getCubes();

    @Accessor("children")
    Map<String, ModelPart> tanglanfansidea$getChildren();
}
