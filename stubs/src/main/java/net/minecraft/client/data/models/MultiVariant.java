// Plain stand-in for the host's net.minecraft.client.data.models.MultiVariant, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;

import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.resources.Identifier;

/** One blockstate variant: a model and its x/y rotation in degrees. */
public record MultiVariant(Identifier model, int x, int y) {
    /** The variant after the mutator; only the rotations of BlockModelGenerators change it. */
    public MultiVariant with(VariantMutator mutator) {
        return mutator instanceof Rotation r ? new MultiVariant(model, (x + r.x()) % 360, (y + r.y()) % 360) : this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.toString());
        if (x != 0) json.addProperty("x", x);
        if (y != 0) json.addProperty("y", y);
        return json;
    }

    /** A rotation of the variant by x and y degrees; then() adds rotations up. */
    record Rotation(int x, int y) implements VariantMutator {
        @Override public VariantMutator then(VariantMutator next) {
            return next instanceof Rotation r ? new Rotation(x + r.x(), y + r.y()) : this;
        }
    }
}
