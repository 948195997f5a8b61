// Plain stand-in for the host's net.minecraft.client.gui.components.debug.DebugScreenEntryList, for building and running this mod here; not the host's code.
package net.minecraft.client.gui.components.debug;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.Identifier;

/** The debug entries that are switched on. */
public class DebugScreenEntryList {
    private final Set<Identifier> enabled = new HashSet<>();

    public boolean isCurrentlyEnabled(Identifier entry) { return this.enabled.contains(entry); }

    public void setEnabled(Identifier entry, boolean enabled) {
        if (enabled) this.enabled.add(entry);
        else this.enabled.remove(entry);
    }
}
