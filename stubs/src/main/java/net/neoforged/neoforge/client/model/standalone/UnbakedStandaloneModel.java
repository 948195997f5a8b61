// Plain stand-in for the host's net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.model.standalone;

/** A standalone model before baking; baking gives a T. */
public interface UnbakedStandaloneModel<T> {
}
