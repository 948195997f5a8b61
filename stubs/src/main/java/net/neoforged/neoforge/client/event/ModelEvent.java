// Plain stand-in for the host's net.neoforged.neoforge.client.event.ModelEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel;

public abstract class ModelEvent extends Event {
    /** Collects standalone models to load and bake, by key. */
    public static class RegisterStandalone extends ModelEvent implements IModBusEvent {
        private final Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> models = new LinkedHashMap<>();

        public <T> void register(StandaloneModelKey<T> key, UnbakedStandaloneModel<T> model) {
            if (models.putIfAbsent(key, model) != null) throw new IllegalStateException("Duplicate standalone model " + key);
        }

        public Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> getModels() { return Collections.unmodifiableMap(models); }
    }
}
