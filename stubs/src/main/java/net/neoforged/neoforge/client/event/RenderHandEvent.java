// Plain stand-in for the host's net.neoforged.neoforge.client.event.RenderHandEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Before the first-person hands are drawn; cancelling skips them. */
public class RenderHandEvent extends Event implements ICancellableEvent {
}
