// Plain stand-in for the host's net.minecraft.client.data.models.model.ItemModelUtils, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.Property;

import org.joml.Matrix4fc;
import org.jspecify.annotations.Nullable;

/**
 * Builders of item model definitions. Each returns a plain description of what it was given (its
 * kind and parts); these are data for the model provider, and baking them gives nothing.
 */
public class ItemModelUtils {
    public static ItemModel.Unbaked plainModel(Identifier model) { return new Definition("model", List.of(model)); }

    public static ItemModel.Unbaked tintedModel(Identifier model, ItemTintSource... tints) { return new Definition("model", List.of(model, List.of(tints))); }

    public static ItemTintSource constantTint(int value) { return new ConstantTint(value); }

    public static ItemModel.Unbaked conditional(ConditionalItemModelProperty property, ItemModel.Unbaked onTrue, ItemModel.Unbaked onFalse) {
        return new Definition("condition", List.of(property, onTrue, onFalse));
    }

    public static ConditionalItemModelProperty hasComponent(DataComponentType<?> component) { return new HasComponent(component); }

    public static ConditionalItemModelProperty isUsingItem() { return new IsUsingItem(); }

    public static ItemModel.Unbaked specialModel(Identifier base, SpecialModelRenderer.Unbaked<?> renderer) {
        return new Definition("special", List.of(base, renderer));
    }

    @SafeVarargs
    public static <T> ItemModel.Unbaked select(SelectItemModelProperty<T> property, ItemModel.Unbaked fallback, SelectItemModel.SwitchCase<T>... cases) {
        return new Definition("select", List.of(property, fallback, List.of(cases)));
    }

    public static <T> SelectItemModel.SwitchCase<T> when(T value, ItemModel.Unbaked model) { return new SelectItemModel.SwitchCase<>(List.of(value), model); }

    public static ItemModel.Unbaked composite(ItemModel.Unbaked... models) { return new Definition("composite", List.of((Object[]) models)); }

    public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, ItemModel.Unbaked fallback, RangeSelectItemModel.Entry... entries) {
        return new Definition("range_dispatch", List.of(property, fallback, List.of(entries)));
    }

    public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) { return new RangeSelectItemModel.Entry(threshold, model); }

    /** Selects on a block-state property kept in the item's block-state component. */
    public static <T extends Comparable<T>> ItemModel.Unbaked selectBlockItemProperty(Property<T> property, ItemModel.Unbaked fallback, Map<T, ItemModel.Unbaked> cases) {
        return new Definition("block_state", List.of(property.getName(), fallback, cases));
    }

    private record Definition(String kind, List<Object> parts) implements ItemModel.Unbaked {
        /**
         * The unit codec encodes nothing, so serializing any of these records gives an empty
         * object, unlike the game's codecs, which write each field.
         */
        @Override public MapCodec<Definition> type() { return MapCodec.unit(this); }

        @Override public void resolveDependencies(ResolvableModel.Resolver resolver) {}

        /**
         * Always null in this stub; the game bakes each definition into a working item model.
         */
        @Override public @Nullable ItemModel bake(ItemModel.BakingContext context, Matrix4fc transformation) { return null; }
    }

    private record ConstantTint(int value) implements ItemTintSource {
        @Override public int calculate(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner) { return value; }

        @Override public MapCodec<ConstantTint> type() { return MapCodec.unit(this); }
    }

    private record HasComponent(DataComponentType<?> component) implements ConditionalItemModelProperty {
        @Override public boolean get(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner, int seed, ItemDisplayContext displayContext) {
            return itemStack.has(component);
        }

        @Override public MapCodec<HasComponent> type() { return MapCodec.unit(this); }
    }

    private record IsUsingItem() implements ConditionalItemModelProperty {
        @Override public boolean get(ItemStack itemStack, @Nullable ClientLevel level, @Nullable LivingEntity owner, int seed, ItemDisplayContext displayContext) {
            // Always false in this stub; the game's property is true while the holder is using
            // this item.
            return false;
        }

        @Override public MapCodec<IsUsingItem> type() { return MapCodec.unit(this); }
    }
}
