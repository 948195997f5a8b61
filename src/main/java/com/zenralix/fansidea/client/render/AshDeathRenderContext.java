/*
 * Keeps a per-thread stack of ash-death render settings, so that code running between a push and
 * its pop can ask whether to hide the model, fade it, skip its layers, or tint a color. With
 * nothing pushed, every query returns false and tint returns the color unchanged.
 */
package com.zenralix.fansidea.client.render;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

public final class AshDeathRenderContext {
    private static final ThreadLocal<Deque<State>> STATES = ThreadLocal.withInitial(ArrayDeque::new);

    private AshDeathRenderContext() {
    }

    public static void push(float darkenProgress, float modelOpacity, boolean hidden) {
        STATES.get().push(new State(darkenProgress, modelOpacity, hidden));
    }

    public static void pop() {
        Deque<State> states = STATES.get();
        if (!states.isEmpty()) {
            states.pop();
        }
        // Once the stack is empty, the ThreadLocal is cleared so the thread drops its deque. A pop
        // on an empty stack changes nothing.
        if (states.isEmpty()) {
            STATES.remove();
        }
    }

    public static boolean hidden() {
        State state = STATES.get().peek();
        return state != null && state.hidden;
    }

    public static boolean fading() {
        State state = STATES.get().peek();
        return state != null && state.modelOpacity < 1.0F && !state.hidden;
    }

    public static boolean suppressLayers() {
        State state = STATES.get().peek();
        return state != null && state.modelOpacity < 1.0F;
    }

    public static int tint(int originalColor) {
        State state = STATES.get().peek();
        if (state == null || state.darkenProgress <= 0.0F && state.modelOpacity >= 1.0F) {
            return originalColor;
        }

        int alpha = Mth.floor(state.modelOpacity * 255.0F);
        // The channel falls linearly from 255 at progress 0 to 8 at progress 1. For example,
        // progress 0.5 gives floor(131.5) = 131. Multiplying by this gray darkens the color, while
        // alpha scales it by the opacity.
        int channel = Mth.floor(Mth.lerp(state.darkenProgress, 255.0F, 8.0F));
        return ARGB.multiply(originalColor, ARGB.color(alpha, channel, channel, channel));
    }

    private record State(float darkenProgress, float modelOpacity, boolean hidden) {
    }
}
