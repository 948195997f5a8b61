/*
 * Matches a crafting grid and builds the firework torch stack. matches only counts the items and
 * rejects anything outside the three ingredients. assemble reads the grid again and writes a
 * Fireworks component onto a new result stack. The two codecs carry the same four fields in
 * constructor order, so a recipe can be read from data files and sent over the network.
 */
package com.zenralix.fansidea.recipe.custom;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenralix.fansidea.block.entity.FireworkTorchBlockEntity;
import com.zenralix.fansidea.recipe.ZenraLixFansIdeaRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * One torch, 1 to 3 gunpowder and any number of firework stars make a firework torch. The
 * gunpowder count becomes the flight level and the stars its explosions, in the FIREWORKS
 * component that FireworkTorchBlockEntity.applyFromItem reads when the torch is placed.
 */
public class FireworkTorchRecipe extends CustomRecipe {
    /**
     * In data files this needs four keys: torch, gunpowder, firework_star and result. The group
     * order matches the constructor's parameter order, which apply relies on.
     */
    public static final MapCodec<FireworkTorchRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("torch").forGetter(recipe -> recipe.torch),
            Ingredient.CODEC.fieldOf("gunpowder").forGetter(recipe -> recipe.gunpowder),
            Ingredient.CODEC.fieldOf("firework_star").forGetter(recipe -> recipe.fireworkStar),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
    ).apply(instance, FireworkTorchRecipe::new));

    /**
     * The network form uses the same field order as the constructor, so the receiving side
     * rebuilds an equal recipe.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FireworkTorchRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.torch,
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.gunpowder,
            Ingredient.CONTENTS_STREAM_CODEC, recipe -> recipe.fireworkStar,
            ItemStackTemplate.STREAM_CODEC, recipe -> recipe.result,
            FireworkTorchRecipe::new
    );

    private final Ingredient torch;
    private final Ingredient gunpowder;
    private final Ingredient fireworkStar;
    private final ItemStackTemplate result;

    public FireworkTorchRecipe(Ingredient torch, Ingredient gunpowder, Ingredient fireworkStar, ItemStackTemplate result) {
        this.torch = torch;
        this.gunpowder = gunpowder;
        this.fireworkStar = fireworkStar;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean hasTorch = false;
        int gunpowderCount = 0;
        // Each non-empty slot is tested against torch first, then gunpowder, then star. An item
        // that fits more than one ingredient counts only as the first one it fits, and assemble
        // tests in the same order.
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            if (this.torch.test(stack)) {
                // Exactly one torch.
                if (hasTorch) {
                    return false;
                }
                hasTorch = true;
            } else if (this.gunpowder.test(stack)) {
                // The gunpowder count is the flight level, so no more than the highest level.
                if (++gunpowderCount > FireworkTorchBlockEntity.MAX_LEVEL) {
                    return false;
                }
            } else if (!this.fireworkStar.test(stack)) {
                // Any item that is not a torch, gunpowder or a firework star fails the whole
                // recipe, whatever else is in the grid.
                return false;
            }
        }
        // Stars are not counted, so zero stars is allowed. For example, one torch, two gunpowder
        // and three stars match if two lies between MIN_LEVEL and MAX_LEVEL, while a grid with no
        // torch never matches.
        return hasTorch && gunpowderCount >= FireworkTorchBlockEntity.MIN_LEVEL;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        int gunpowderCount = 0;
        List<FireworkExplosion> explosions = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            // matches has already ensured exactly one torch and nothing outside the three
            // ingredients, so skipping the torch leaves only gunpowder and stars here.
            if (stack.isEmpty() || this.torch.test(stack)) {
                continue;
            }
            if (this.gunpowder.test(stack)) {
                gunpowderCount++;
            } else if (this.fireworkStar.test(stack)) {
                // A star with no explosion data adds nothing.
                FireworkExplosion explosion = stack.get(DataComponents.FIREWORK_EXPLOSION);
                if (explosion != null) {
                    explosions.add(explosion);
                }
            }
        }

        ItemStack output = this.result.create();
        // The gunpowder count becomes the flight value, and the explosions stay in grid order. For
        // example, two gunpowder, then star A, then star B give Fireworks(2, [A, B]). copyOf makes
        // the list unmodifiable.
        output.set(DataComponents.FIREWORKS, new Fireworks(gunpowderCount, List.copyOf(explosions)));
        return output;
    }

    @Override
    public RecipeSerializer<FireworkTorchRecipe> getSerializer() {
        return ZenraLixFansIdeaRecipes.FIREWORK_TORCH.get();
    }
}
