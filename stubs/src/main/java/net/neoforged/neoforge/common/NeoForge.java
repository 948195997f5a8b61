// Plain stand-in for the host's net.neoforged.neoforge.common.NeoForge, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    /** The game bus: a real event bus that refuses mod-bus events, both as listeners and as posts. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder()
            .checkTypesOnDispatch()
            .classChecker(eventClass -> {
                if (IModBusEvent.class.isAssignableFrom(eventClass)) {
                    throw new IllegalArgumentException(eventClass.getName() + " is a mod-bus event (IModBusEvent); it cannot be used on NeoForge.EVENT_BUS");
                }
            })
            .build();
}
