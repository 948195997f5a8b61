// Plain stand-in for the host's net.minecraft.client.data.models.model.TexturedModel, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** A template together with the textures of one block. */
public class TexturedModel {
    /**
     * Particle is put explicitly here, so with this stub's template the cube_all model also lists
     * particle; the game's CUBE maps only the all texture.
     */
    public static final TexturedModel.Provider CUBE = provider(ModelTemplates.CUBE_ALL, block -> new TextureMapping()
            .put(TextureSlot.ALL, TextureMapping.getBlockTexture(block, ""))
            .put(TextureSlot.PARTICLE, TextureMapping.getBlockTexture(block, "")));
    public static final TexturedModel.Provider CUBE_BOTTOM_TOP = provider(ModelTemplates.CUBE_BOTTOM_TOP, block -> new TextureMapping()
            .put(TextureSlot.TOP, TextureMapping.getBlockTexture(block, "_top"))
            .put(TextureSlot.BOTTOM, TextureMapping.getBlockTexture(block, "_bottom"))
            .put(TextureSlot.SIDE, TextureMapping.getBlockTexture(block, "_side")));
    public static final TexturedModel.Provider ORIENTABLE = provider(ModelTemplates.CUBE_ORIENTABLE, block -> new TextureMapping()
            .put(TextureSlot.TOP, TextureMapping.getBlockTexture(block, "_top"))
            .put(TextureSlot.FRONT, TextureMapping.getBlockTexture(block, "_front"))
            .put(TextureSlot.SIDE, TextureMapping.getBlockTexture(block, "_side")));

    private final TextureMapping mapping;
    private final ModelTemplate template;

    private TexturedModel(TextureMapping mapping, ModelTemplate template) {
        this.mapping = mapping;
        this.template = template;
    }

    public Identifier create(Block block, BiConsumer<Identifier, ModelInstance> output) { return template.create(block, mapping, output); }

    private static TexturedModel.Provider provider(ModelTemplate template, Function<Block, TextureMapping> textures) {
        return block -> new TexturedModel(textures.apply(block), template);
    }

    @FunctionalInterface
    public interface Provider {
        TexturedModel get(Block block);
    }
}
