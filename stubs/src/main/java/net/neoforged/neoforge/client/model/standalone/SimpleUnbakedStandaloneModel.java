// Plain stand-in for the host's net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.model.standalone;

import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.resources.Identifier;

/** A standalone model read from one model file and baked by the given bakery. */
public class SimpleUnbakedStandaloneModel<T> implements UnbakedStandaloneModel<T> {
    private final Identifier modelId;
    private final Bakery<T> bakery;

    public SimpleUnbakedStandaloneModel(Identifier modelId, Bakery<T> bakery) {
        this.modelId = modelId;
        this.bakery = bakery;
    }

    public Identifier modelId() { return modelId; }
    public Bakery<T> bakery() { return bakery; }

    @FunctionalInterface
    public interface Bakery<T> {
        T bake(ResolvedModel model, ModelBaker baker, Object debugName);
    }
}
