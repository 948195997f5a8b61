// Plain stand-in for the host's net.neoforged.neoforge.common.extensions.IHolderExtension, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;

/** NeoForge's additions to Holder (Holder extends this). */
public interface IHolderExtension<T> {
    /** The holder that stands for the same entry (a plain holder stands for itself). */
    @SuppressWarnings("unchecked")
    default Holder<T> getDelegate() { return (Holder<T>) this; }
}
