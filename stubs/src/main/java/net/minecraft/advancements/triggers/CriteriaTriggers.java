// Plain stand-in for the host's net.minecraft.advancements.triggers.CriteriaTriggers, for building and running this mod here; not the host's code.
package net.minecraft.advancements.triggers;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla triggers the datagen uses, registered in BuiltInRegistries.TRIGGER_TYPES. */
public final class CriteriaTriggers {
    public static final PlayerTrigger TICK = register("tick", new PlayerTrigger());
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
    public static final StartRidingTrigger START_RIDING_TRIGGER = register("started_riding", new StartRidingTrigger());

    private CriteriaTriggers() {}

    private static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        Registry.register(BuiltInRegistries.TRIGGER_TYPES, ResourceKey.create(Registries.TRIGGER_TYPE, Identifier.withDefaultNamespace(name)), trigger);
        return trigger;
    }
}
