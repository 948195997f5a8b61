// Plain stand-in for the host's net.neoforged.fml.event.IModBusEvent, for building and running this mod here; not the host's code.
package net.neoforged.fml.event;

/** Marker for events posted on a mod's own bus; NeoForge.EVENT_BUS refuses them. */
public interface IModBusEvent {
}
