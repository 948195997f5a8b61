// Plain stand-in for the host's net.neoforged.fml.config.IConfigSpec, for building and running this mod here; not the host's code.
package net.neoforged.fml.config;

/** What ModContainer.registerConfig takes (ModConfigSpec is one). */
public interface IConfigSpec {
}
