// Plain stand-in for the host's net.minecraft.network.Connection, for building and running this mod here; not the host's code.
package net.minecraft.network;

/** One side's end of a network connection. */
public class Connection {
}
