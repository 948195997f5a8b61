// Plain stand-in for the host's net.minecraft.client.data.models.blockstates.MultiVariantGenerator, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.world.level.block.Block;

/** A block's blockstate definition: state key ("" for every state, else "a=x,b=y") to its variant. */
public class MultiVariantGenerator {
    private final Block block;
    private final Map<String, MultiVariant> variants;

    private MultiVariantGenerator(Block block, Map<String, MultiVariant> variants) {
        this.block = block;
        this.variants = variants;
    }

    public static MultiVariantGenerator.Empty dispatch(Block block) { return new Empty(block); }

    public static MultiVariantGenerator dispatch(Block block, MultiVariant variant) {
        Map<String, MultiVariant> variants = new LinkedHashMap<>();
        variants.put("", variant);
        return new MultiVariantGenerator(block, variants);
    }

    /** Applies each mutator of the dispatch to every variant so far, for the states it names. */
    public MultiVariantGenerator with(PropertyDispatch<VariantMutator> dispatch) {
        Map<String, MultiVariant> result = new LinkedHashMap<>();
        variants.forEach((key, variant) -> dispatch.getEntries().forEach((selector, mutator) ->
                result.put(key.isEmpty() ? selector : key + "," + selector, variant.with(mutator))));
        return new MultiVariantGenerator(block, result);
    }

    public Block block() { return block; }

    public Map<String, MultiVariant> variants() { return variants; }

    public JsonObject toJson() {
        JsonObject variantsJson = new JsonObject();
        variants.forEach((key, variant) -> variantsJson.add(key, variant.toJson()));
        JsonObject json = new JsonObject();
        json.add("variants", variantsJson);
        return json;
    }

    /** A dispatch not yet given its variants. */
    public static class Empty {
        private final Block block;

        private Empty(Block block) { this.block = block; }

        public MultiVariantGenerator with(PropertyDispatch<MultiVariant> dispatch) {
            return new MultiVariantGenerator(block, new LinkedHashMap<>(dispatch.getEntries()));
        }
    }
}
