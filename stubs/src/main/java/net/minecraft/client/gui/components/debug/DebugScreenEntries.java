// Plain stand-in for the host's net.minecraft.client.gui.components.debug.DebugScreenEntries, for building and running this mod here; not the host's code.
package net.minecraft.client.gui.components.debug;

import net.minecraft.resources.Identifier;

public class DebugScreenEntries {
    public static final Identifier ENTITY_HITBOXES = Identifier.withDefaultNamespace("entity_hitboxes");
}
