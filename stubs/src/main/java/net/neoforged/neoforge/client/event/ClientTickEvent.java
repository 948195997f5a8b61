// Plain stand-in for the host's net.neoforged.neoforge.client.event.ClientTickEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** After each client tick. */
    public static class Post extends ClientTickEvent {
    }
}
