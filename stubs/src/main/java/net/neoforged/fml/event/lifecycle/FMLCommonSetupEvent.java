// Plain stand-in for the host's net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent, for building and running this mod here; not the host's code.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
