// Plain stand-in for the host's net.minecraft.client.data.models.BlockModelGenerators, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/** Block model helpers: each writes its models, the block's blockstate and, where it says so, an item definition. */
public class BlockModelGenerators {
    public static final VariantMutator NOP = new MultiVariant.Rotation(0, 0);
    public static final VariantMutator X_ROT_90 = new MultiVariant.Rotation(90, 0);
    public static final VariantMutator X_ROT_180 = new MultiVariant.Rotation(180, 0);
    public static final VariantMutator Y_ROT_90 = new MultiVariant.Rotation(0, 90);
    public static final VariantMutator Y_ROT_180 = new MultiVariant.Rotation(0, 180);
    public static final VariantMutator Y_ROT_270 = new MultiVariant.Rotation(0, 270);
    /** Turns a wall torch model (made facing east) to the torch's facing. */
    public static final PropertyDispatch<VariantMutator> ROTATION_TORCH = PropertyDispatch.modify(BlockStateProperties.HORIZONTAL_FACING)
            .select(Direction.EAST, NOP)
            .select(Direction.SOUTH, Y_ROT_90)
            .select(Direction.WEST, Y_ROT_180)
            .select(Direction.NORTH, Y_ROT_270);

    public final Consumer<MultiVariantGenerator> blockStateOutput;
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public BlockModelGenerators(Consumer<MultiVariantGenerator> blockStateOutput, ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public static MultiVariant plainVariant(Identifier model) { return new MultiVariant(model, 0, 0); }

    /** One model from the textured model, used for every state. */
    public void createTrivialBlock(Block block, TexturedModel.Provider provider) {
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, plainVariant(provider.get(block).create(block, modelOutput))));
    }

    public void registerSimpleItemModel(Block block, Identifier model) { itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(model)); }

    public void registerSimpleFlatItemModel(Item item) {
        itemModelOutput.accept(item, ItemModelUtils.plainModel(ModelTemplates.FLAT_ITEM.create(item, TextureMapping.layer0(item), modelOutput)));
    }

    /** Standing and wall torch models sharing the standing block's texture, plus a flat item. */
    public void createNormalTorch(Block torch, Block wallTorch) {
        TextureMapping texture = new TextureMapping().put(TextureSlot.TORCH, TextureMapping.getBlockTexture(torch, ""));
        blockStateOutput.accept(MultiVariantGenerator.dispatch(torch, plainVariant(ModelTemplates.TORCH.create(torch, texture, modelOutput))));
        blockStateOutput.accept(MultiVariantGenerator.dispatch(wallTorch, plainVariant(ModelTemplates.WALL_TORCH.create(wallTorch, texture, modelOutput)))
                .with(ROTATION_TORCH));
        itemModelOutput.accept(torch.asItem(), ItemModelUtils.plainModel(ModelTemplates.FLAT_ITEM.create(torch.asItem(),
                TextureMapping.layer0(TextureMapping.getBlockTexture(torch, "")), modelOutput)));
    }

    /** One crop model per stage used; stages[age] is the stage shown at that age. */
    public void createCropBlock(Block block, Property<Integer> age, int... stages) {
        Map<Integer, Identifier> models = new LinkedHashMap<>();
        PropertyDispatch.C1<MultiVariant, Integer> dispatch = PropertyDispatch.initial(age);
        // The game throws IllegalArgumentException when stages.length differs from the number of
        // age values; this stub makes no such check and selects ages 0 to stages.length - 1.
        for (int i = 0; i < stages.length; i++) {
            Identifier model = models.computeIfAbsent(stages[i], stage -> ModelTemplates.CROP.create(
                    ModelLocationUtils.getModelLocation(block, "_stage" + stage),
                    new TextureMapping().put(TextureSlot.CROP, TextureMapping.getBlockTexture(block, "_stage" + stage)), modelOutput));
            dispatch.select(i, plainVariant(model));
        }
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(dispatch));
    }
}
