// Plain stand-in for the host's net.neoforged.neoforge.client.event.RegisterItemModelsEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects item model codecs by the type id that model JSON uses. */
public class RegisterItemModelsEvent extends Event implements IModBusEvent {
    private final Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> codecs = new LinkedHashMap<>();

    public void register(Identifier id, MapCodec<? extends ItemModel.Unbaked> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Duplicate registration " + id);
    }

    public Map<Identifier, MapCodec<? extends ItemModel.Unbaked>> getCodecs() { return Collections.unmodifiableMap(codecs); }
}
