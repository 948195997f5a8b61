// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects special model renderer codecs by the type id that model JSON uses. */
public class RegisterSpecialModelRendererEvent extends Event implements IModBusEvent {
    private final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> codecs = new LinkedHashMap<>();

    public void register(Identifier id, MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Duplicate registration " + id);
    }

    public Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> getCodecs() { return Collections.unmodifiableMap(codecs); }
}
