// Plain stand-in for the host's net.neoforged.neoforge.client.event.InputEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** A keyboard key changed state (GLFW key code and action). */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) { this.key = key; this.action = action; }

        public int getKey() { return key; }
        public int getAction() { return action; }
    }

    /** An attack, use or pick key is about to act; cancelling stops the action, setSwingHand(false) the arm swing. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.keyMapping = keyMapping; }

        public boolean isAttack() { return keyMapping == Minecraft.getInstance().options.keyAttack; }
        public void setSwingHand(boolean swingHand) { this.swingHand = swingHand; }
    }
}
