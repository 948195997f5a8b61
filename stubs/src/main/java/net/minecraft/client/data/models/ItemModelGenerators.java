// Plain stand-in for the host's net.minecraft.client.data.models.ItemModelGenerators, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Item model helpers: each writes its models to modelOutput and the item's definition to itemModelOutput. */
public class ItemModelGenerators {
    public static final ItemTintSource BLANK_LAYER = ItemModelUtils.constantTint(-1);
    public static final Identifier TRIM_PREFIX_HELMET = Identifier.withDefaultNamespace("trims/items/helmet_trim");

    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public Identifier createFlatItemModel(Item item, ModelTemplate template) {
        return template.create(ModelLocationUtils.getModelLocation(item), TextureMapping.layer0(item), modelOutput);
    }

    public Identifier createFlatItemModel(Item item, String suffix, ModelTemplate template) {
        Identifier id = ModelLocationUtils.getModelLocation(item, suffix);
        return template.create(id, TextureMapping.layer0(new Material(id)), modelOutput);
    }

    public void generateFlatItem(Item item, ModelTemplate template) {
        itemModelOutput.accept(item, ItemModelUtils.plainModel(createFlatItemModel(item, template)));
    }

    /** The item's own model, textured with another item's texture. */
    public void generateFlatItem(Item item, Item textureItem, ModelTemplate template) {
        Identifier id = template.create(ModelLocationUtils.getModelLocation(item), TextureMapping.layer0(textureItem), modelOutput);
        itemModelOutput.accept(item, ItemModelUtils.plainModel(id));
    }

    /** Flat in the GUI, a 3D "_in_hand" model (made by hand) elsewhere. */
    public void generateSpear(Item item) {
        Identifier flat = createFlatItemModel(item, ModelTemplates.FLAT_ITEM);
        Identifier inHand = ModelLocationUtils.getModelLocation(item, "_in_hand");
        itemModelOutput.accept(item, ItemModelUtils.conditional(ItemModelUtils.isUsingItem(), ItemModelUtils.plainModel(inHand),
                ItemModelUtils.plainModel(flat)));
    }

    /** The bow model, and the first pulling model while it is drawn. */
    public void generateBow(Item item) {
        Identifier base = createFlatItemModel(item, ModelTemplates.FLAT_HANDHELD_ITEM);
        Identifier pulling = createFlatItemModel(item, "_pulling_0", ModelTemplates.FLAT_HANDHELD_ITEM);
        createFlatItemModel(item, "_pulling_1", ModelTemplates.FLAT_HANDHELD_ITEM);
        createFlatItemModel(item, "_pulling_2", ModelTemplates.FLAT_HANDHELD_ITEM);
        itemModelOutput.accept(item, ItemModelUtils.conditional(ItemModelUtils.isUsingItem(), ItemModelUtils.plainModel(pulling),
                ItemModelUtils.plainModel(base)));
    }

    /** The base model; trim overlays (under trimPrefix) are not generated here. */
    public void generateDynamicTrimmableItem(Item item, Identifier baseModel, Identifier trimPrefix) {
        itemModelOutput.accept(item, ItemModelUtils.plainModel(baseModel));
    }
}
