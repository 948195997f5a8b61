/*
 * Turns item stacks into cooking outputs using the recipes of one cooking recipe type, and can
 * also turn outputs back into their inputs. getCookingResult and cookStack look up a recipe on
 * every call. CookingRecipeIndex scans all recipes of the type once and builds two maps: one from
 * input item to recipes, and one from output item to input/output pairs. Its convert method
 * prefers reversing a stack whose item is an indexed output and otherwise cooks it forward. Every
 * outcome is a ConversionResult that holds at least one stack and says whether anything changed.
 */
package com.zenralix.fansidea.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public final class CookingRecipeUtil {
    private CookingRecipeUtil() {
    }

    /**
     * Matches against a one-item copy, so the stack size never affects which recipe is found. An
     * empty input, or a recipe that assembles an empty stack, gives Optional.empty().
     */
    public static <T extends AbstractCookingRecipe> Optional<ItemStack> getCookingResult(ServerLevel level, ItemStack input, RecipeType<T> recipeType) {
        if (input.isEmpty()) {
            return Optional.empty();
        }

        SingleRecipeInput singleInput = new SingleRecipeInput(input.copyWithCount(1));
        return level.recipeAccess().getRecipeFor(recipeType, singleInput, level)
                .map(holder -> holder.value().assemble(singleInput))
                .filter(stack -> !stack.isEmpty());
    }

    /**
     * The one-item result is multiplied by the whole input count and split into stacks. For
     * example, 10 inputs with a 1-item result give one stack of 10. With no matching recipe the
     * original input comes back with converted false.
     */
    public static <T extends AbstractCookingRecipe> ConversionResult cookStack(ServerLevel level, ItemStack input, RecipeType<T> recipeType) {
        return getCookingResult(level, input, recipeType)
                .map(output -> CookingRecipeIndex.forward(input, output))
                .orElseGet(() -> ConversionResult.unchanged(input));
    }

    public static <T extends AbstractCookingRecipe> CookingRecipeIndex<T> createIndex(ServerLevel level, RecipeType<T> recipeType) {
        return new CookingRecipeIndex<>(level, recipeType);
    }

    /**
     * Reflects the recipes of the type at the moment it was built; later recipe changes are not
     * seen until a new index is created.
     */
    public static final class CookingRecipeIndex<T extends AbstractCookingRecipe> {
        private final ServerLevel level;
        /**
         * Keyed by Item identity. An item listed by several ingredients gets several recipes,
         * which are tried in the order they were indexed.
         */
        private final Map<Item, List<RecipeHolder<T>>> forwardRecipes = new IdentityHashMap<>();
        /**
         * Keyed by output item. Only recipes with simple ingredients add entries here, so other
         * recipes can be cooked forward but never reversed.
         */
        private final Map<Item, List<ReverseCandidate>> reverseRecipes = new IdentityHashMap<>();

        private CookingRecipeIndex(ServerLevel level, RecipeType<T> recipeType) {
            this.level = level;
            Collection<RecipeHolder<T>> recipes = level.recipeAccess().recipeMap().byType(recipeType);
            for (RecipeHolder<T> recipe : recipes) {
                indexRecipe(recipe);
            }
        }

        /**
         * Reverse wins over forward. For example, if one recipe turns 1 X into 2 Y, a stack of 5 Y
         * becomes 2 X plus 1 Y. When several reverse candidates fit, one is chosen at random.
         */
        public ConversionResult convert(ItemStack stack, RandomSource random) {
            if (stack.isEmpty()) {
                return ConversionResult.unchanged(stack);
            }

            List<ReverseCandidate> reverseCandidates = findReverseCandidates(stack);
            // The unfiltered list is kept to tell apart two cases: the item has no reverse recipe
            // at all, or the stack is too small for any of them.
            List<ReverseCandidate> allReverseCandidates = reverseCandidates;
            reverseCandidates = reverseCandidates.stream()
                    .filter(candidate -> candidate.output().getCount() <= stack.getCount())
                    .toList();
            if (!reverseCandidates.isEmpty()) {
                // 还原时随机选择输出数量不超过当前栈的候选配方；不足一次还原的余数保持原样
                ReverseCandidate candidate = reverseCandidates.get(random.nextInt(reverseCandidates.size()));
                return reverse(stack, candidate);
            }
            if (!allReverseCandidates.isEmpty()) {
                // 如果该物品只能由更大的栈还原，
                // 此次操作不会回退到前向熔炼。
                return ConversionResult.unchanged(stack);
            }

            return findForwardResult(stack)
                    .map(result -> forward(stack, result))
                    .orElseGet(() -> ConversionResult.unchanged(stack));
        }

        public Optional<ItemStack> findForwardResult(ItemStack stack) {
            if (stack.isEmpty()) {
                return Optional.empty();
            }

            // Only recipes whose ingredient listed this item are checked. Each is re-matched
            // against a one-item copy, and the first non-empty result wins.
            List<RecipeHolder<T>> recipes = this.forwardRecipes.get(stack.getItem());
            if (recipes == null) {
                return Optional.empty();
            }

            SingleRecipeInput input = new SingleRecipeInput(stack.copyWithCount(1));
            for (RecipeHolder<T> recipe : recipes) {
                if (recipe.value().matches(input, this.level)) {
                    ItemStack result = recipe.value().assemble(input);
                    if (!result.isEmpty()) {
                        return Optional.of(result);
                    }
                }
            }
            return Optional.empty();
        }

        private void indexRecipe(RecipeHolder<T> recipe) {
            Ingredient ingredient = recipe.value().input();
            // Each item the ingredient lists gets this recipe appended to its forward list.
            List<Holder<Item>> items = ingredient.items().toList();
            for (Holder<Item> item : items) {
                this.forwardRecipes.computeIfAbsent(item.value(), ignored -> new ArrayList<>()).add(recipe);
            }
            if (!ingredient.isSimple()) {
                return;
            }
            for (Holder<Item> holder : items) {
                ItemStack input = new ItemStack(holder);
                // Skips listed items that the ingredient itself rejects as a plain one-item stack.
                if (!ingredient.test(input)) {
                    continue;
                }

                // The candidate records this exact one-item input and whatever one operation
                // produces, counts included, so reversing later needs only division.
                ItemStack output = recipe.value().assemble(new SingleRecipeInput(input));
                if (!output.isEmpty()) {
                    this.reverseRecipes.computeIfAbsent(output.getItem(), ignored -> new ArrayList<>())
                            .add(new ReverseCandidate(input, output));
                }
            }
        }

        private List<ReverseCandidate> findReverseCandidates(ItemStack stack) {
            // Requires the same item and the same components as the recorded output, so a stack
            // whose components differ is not reversed.
            List<ReverseCandidate> candidates = this.reverseRecipes.get(stack.getItem());
            if (candidates == null) {
                return List.of();
            }
            return candidates.stream()
                    .filter(candidate -> ItemStack.isSameItemSameComponents(stack, candidate.output()))
                    .toList();
        }

        private static ConversionResult forward(ItemStack input, ItemStack oneResult) {
            // Multiplying in long avoids int overflow. For example, 64 inputs with an 8-item
            // result give 512, which split turns into eight stacks of 64.
            long outputCount = (long) input.getCount() * oneResult.getCount();
            return new ConversionResult(true, split(oneResult, outputCount));
        }

        private static ConversionResult reverse(ItemStack output, ReverseCandidate candidate) {
            int producedPerOperation = candidate.output().getCount();
            // Example: 5 items at 2 per operation give 2 operations and a remainder of 1. The
            // result is 2 copies' worth of the input plus 1 of the original output left as is. The
            // caller has already filtered out candidates whose output exceeds the stack, so
            // operations is at least 1.
            int operations = output.getCount() / producedPerOperation;
            int remainder = output.getCount() % producedPerOperation;

            List<ItemStack> result = new ArrayList<>();
            result.addAll(split(candidate.input(), operations));
            if (remainder > 0) {
                result.add(output.copyWithCount(remainder));
            }
            return new ConversionResult(true, result);
        }

        /**
         * Chunks the total by the template's max stack size, for example 100 at 64 gives 64 and
         * 36. A total of 0 gives an empty list, which ConversionResult would reject.
         */
        private static List<ItemStack> split(ItemStack oneResult, long totalCount) {
            List<ItemStack> result = new ArrayList<>();
            int maxStackSize = oneResult.getMaxStackSize();
            long remaining = totalCount;
            while (remaining > 0) {
                int chunkSize = (int) Math.min(remaining, maxStackSize);
                result.add(oneResult.copyWithCount(chunkSize));
                remaining -= chunkSize;
            }
            return result;
        }
    }

    public record ConversionResult(boolean converted, List<ItemStack> stacks) {
        public ConversionResult {
            // An empty list throws. List.copyOf makes the stored list unmodifiable and throws on
            // null elements.
            if (stacks.isEmpty()) {
                throw new IllegalArgumentException("Conversion results cannot be empty");
            }
            stacks = List.copyOf(stacks);
        }

        /**
         * Wraps the caller's own stack, not a copy.
         */
        private static ConversionResult unchanged(ItemStack stack) {
            return new ConversionResult(false, List.of(stack));
        }
    }

    /**
     * input is a one-item default stack of an ingredient item; output is what one operation
     * produces from it.
     */
    private record ReverseCandidate(ItemStack input, ItemStack output) {
    }
}
