/*
 * Carries the outcome of a contained item being triggered: the stack to put in its place and a
 * follow-up action that receives the container context.
 */
package com.zenralix.fansidea.item.behavior;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public record ContainerItemResult(ItemStack replacement, Consumer<ContainerItemContext> afterCommit) {
	public ContainerItemResult {
		// Copies the replacement so later changes to the caller's stack do not reach the result; a
		// null replacement throws here.
		replacement = replacement.copy();
		Objects.requireNonNull(afterCommit);
	}

	/**
	 * An empty replacement means the triggering item is used up.
	 */
	public static ContainerItemResult consumeAnd(Consumer<ContainerItemContext> afterCommit) {
		return new ContainerItemResult(ItemStack.EMPTY, afterCommit);
	}

	public static ContainerItemResult replaceWith(ItemStack replacement, Consumer<ContainerItemContext> afterCommit) {
		return new ContainerItemResult(replacement, afterCommit);
	}
}
