// Plain stand-in for the host's net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The local player leaves the server or world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
