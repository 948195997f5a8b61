// Plain stand-in for the host's com.mojang.brigadier.Message, for building and running this mod here; not the host's code.
package com.mojang.brigadier;

/** Text of a command message or error. */
public interface Message {
    String getString();
}
