// Plain stand-in for the host's net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.renderstate;

import com.google.common.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Collects functions that add data to an entity's render state after a renderer (of the given type) extracted it. */
public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    /** One modifier: the renderer type it applies to (and its subtypes), and the function. */
    public record EntityModifier(TypeToken<?> rendererType, BiConsumer<?, ?> modifier) {
    }

    private final List<EntityModifier> entityModifiers = new ArrayList<>();

    public <E extends Entity, S extends EntityRenderState, R extends EntityRenderer<E, S>> void registerEntityModifier(TypeToken<R> rendererType, BiConsumer<E, S> modifier) {
        entityModifiers.add(new EntityModifier(rendererType, modifier));
    }

    public <E extends Entity, S extends EntityRenderState, R extends EntityRenderer<E, S>> void registerEntityModifier(Class<R> rendererClass, BiConsumer<E, S> modifier) {
        entityModifiers.add(new EntityModifier(TypeToken.of(rendererClass), modifier));
    }

    public List<EntityModifier> getEntityModifiers() { return Collections.unmodifiableList(entityModifiers); }
}
