// Plain stand-in for the host's net.minecraft.client.data.models.model.ModelInstance, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonElement;

import java.util.function.Supplier;

/** The JSON of one model file, made when it is written. */
@FunctionalInterface
public interface ModelInstance extends Supplier<JsonElement> {
}
