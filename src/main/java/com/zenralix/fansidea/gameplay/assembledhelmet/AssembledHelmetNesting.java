/*
 * Walks and edits stacks of helmets in which each helmet's UP chain holds the next helmet as its
 * terminal. Counting, lookup and update all follow the UP chain from the root one level at a time
 * and stop at the first level that is not a nested helmet. MAX_DEPTH bounds every walk. Updates
 * recurse to the target level and then store each changed helmet back into its parent, innermost
 * first, up to the root.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.zenralix.fansidea.item.custom.AssembledHelmetItem;

import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.world.item.ItemStack;

/** Rules for nested helmets where an upward terminal recursively stores another helmet. */
public final class AssembledHelmetNesting {
    public static final int MAX_DEPTH = 16;

    private AssembledHelmetNesting() {}

    /**
     * A chain counts as a nesting slot only when it has no extensions and its terminal is itself
     * an assembled helmet.
     */
    public static boolean isNestedHelmet(AssembledHelmetChain chain) {
        return chain.extensionCount() == 0
                && chain.terminalStack().getItem() instanceof AssembledHelmetItem;
    }

    /** Number of helmet levels above the root helmet, including recursively nested helmets. */
    public static int topDepth(ItemStack rootHelmet) {
        int depth = 0;
        ItemStack current = rootHelmet;
        // The bound stops the walk at depth 15, matching the deepest level getHelmet and
        // updateAssembly accept.
        while (depth + 1 < MAX_DEPTH) {
            AssembledHelmetChain up = AssembledHelmetItem.getAssembly(current).up();
            if (!isNestedHelmet(up)) {
                break;
            }
            current = up.terminalStack();
            depth++;
        }
        return depth;
    }

    /** Total helmet count in the recursive chain, including the root helmet itself. */
    public static int helmetCount(ItemStack rootHelmet) {
        int count = 1;
        ItemStack current = rootHelmet;
        // Stops once count passes MAX_DEPTH, so a stack deeper than the limit still ends the walk.
        while (count <= MAX_DEPTH) {
            AssembledHelmetChain up = AssembledHelmetItem.getAssembly(current).up();
            if (!isNestedHelmet(up)) {
                break;
            }
            current = up.terminalStack();
            count++;
        }
        return count;
    }

    public static boolean canNest(ItemStack rootHelmet, ItemStack addedHelmet) {
        // Both stacks count themselves, so a root stack of 3 helmets plus an added stack of 2
        // gives 5, which passes because it is at most 16.
        return rootHelmet.getItem() instanceof AssembledHelmetItem
                && addedHelmet.getItem() instanceof AssembledHelmetItem
                && helmetCount(rootHelmet) + helmetCount(addedHelmet) <= MAX_DEPTH;
    }

    public static Optional<ItemStack> getHelmet(ItemStack rootHelmet, int depth) {
        if (!(rootHelmet.getItem() instanceof AssembledHelmetItem)
                || depth < 0
                || depth >= MAX_DEPTH) {
            return Optional.empty();
        }
        ItemStack current = rootHelmet;
        // Depth 0 skips the loop and returns the root itself, and a stack shallower than depth
        // yields empty.
        for (int currentDepth = 0; currentDepth < depth; currentDepth++) {
            AssembledHelmetChain up = AssembledHelmetItem.getAssembly(current).up();
            if (!isNestedHelmet(up)) {
                return Optional.empty();
            }
            current = up.terminalStack();
        }
        return Optional.of(current);
    }

    public static Optional<AssembledHelmetAssembly> getAssembly(
            ItemStack rootHelmet,
            int depth) {
        return getHelmet(rootHelmet, depth).map(AssembledHelmetItem::getAssembly);
    }

    /** Updates one assembly in a recursive stack and writes the changed helmets back up the chain. */
    public static boolean updateAssembly(
            ItemStack rootHelmet,
            int depth,
            UnaryOperator<AssembledHelmetAssembly> updater) {
        if (!(rootHelmet.getItem() instanceof AssembledHelmetItem)
                || depth < 0
                || depth >= MAX_DEPTH) {
            return false;
        }
        // At the target level the updater's result is written straight into this stack.
        if (depth == 0) {
            AssembledHelmetItem.setAssembly(
                    rootHelmet,
                    updater.apply(AssembledHelmetItem.getAssembly(rootHelmet)));
            return true;
        }

        AssembledHelmetAssembly assembly = AssembledHelmetItem.getAssembly(rootHelmet);
        AssembledHelmetChain up = assembly.up();
        if (!isNestedHelmet(up)) {
            return false;
        }

        ItemStack nestedHelmet = up.terminalStack();
        // If a deeper level is missing, false propagates up and no level is written. On success,
        // the changed nested stack is stored back in this helmet's UP chain, so every level from
        // the target back to the root gets rewritten.
        if (!updateAssembly(nestedHelmet, depth - 1, updater)) {
            return false;
        }
        AssembledHelmetItem.setAssembly(
                rootHelmet,
                assembly.with(HelmetDirection.UP, up.withTerminal(nestedHelmet)));
        return true;
    }
}
