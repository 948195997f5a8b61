package com.zenralix.fansidea.gameplay.assembledhelmet;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Resolves the handler for a terminal item. It looks in an explicit item-to-handler table first,
 * then falls back to one shared effects handler for stacks that handler supports. When neither
 * applies, it returns null.
 */
public final class AssembledHelmetContentHandlers {
    /**
     * Keys are compared by identity. Registering the same item again replaces the earlier handler.
     */
    private static final Map<Item, AssembledHelmetContentHandler> HANDLERS = new IdentityHashMap<>();
    private static final AssembledHelmetContentHandler BUILTIN_HANDLER = new AssembledHelmetEffectsHandler();

    private AssembledHelmetContentHandlers() {
    }

    public static void register(Item item, AssembledHelmetContentHandler handler) {
        HANDLERS.put(item, handler);
    }

    /**
     * An explicit registration wins over the built-in handler even when the built-in one also
     * supports the stack. Callers must handle a null result.
     */
    public static @Nullable AssembledHelmetContentHandler get(ItemStack stack) {
        AssembledHelmetContentHandler handler = HANDLERS.get(stack.getItem());
        if (handler != null) {
            return handler;
        }
        if (AssembledHelmetEffectsHandler.supports(stack)) {
            return BUILTIN_HANDLER;
        }
        return null;
    }
}
