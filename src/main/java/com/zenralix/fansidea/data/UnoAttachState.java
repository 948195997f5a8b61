/*
 * Immutable attachment value telling whether a card item is attached; NONE is the empty default,
 * and of() always sets attached to true.
 */
package com.zenralix.fansidea.data;

import net.minecraft.world.item.Item;

import org.jspecify.annotations.Nullable;

public record UnoAttachState(boolean attached, @Nullable Item card) {
    public static final UnoAttachState NONE = new UnoAttachState(false, null);

    public static UnoAttachState of(Item card) {
        return new UnoAttachState(true, card);
    }

    public boolean isEmpty() {
        return !attached;
    }
}
