// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterDebugRenderersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects factories of extra debug renderers, each built from the Minecraft instance. */
public class RegisterDebugRenderersEvent extends Event implements IModBusEvent {
    private final List<Function<Minecraft, ? extends DebugRenderer.SimpleDebugRenderer>> factories = new ArrayList<>();

    public void register(Function<Minecraft, ? extends DebugRenderer.SimpleDebugRenderer> factory) { factories.add(factory); }

    public List<Function<Minecraft, ? extends DebugRenderer.SimpleDebugRenderer>> getFactories() { return Collections.unmodifiableList(factories); }
}
