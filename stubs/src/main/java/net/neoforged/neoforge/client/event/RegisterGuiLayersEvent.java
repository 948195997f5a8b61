// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

/** Collects HUD layers by id, in drawing order (layers added above all come last). */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalArgumentException("Duplicate GUI layer " + id);
    }

    public Map<Identifier, GuiLayer> getLayers() { return Collections.unmodifiableMap(layers); }
}
