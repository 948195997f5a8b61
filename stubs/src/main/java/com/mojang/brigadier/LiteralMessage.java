// Plain stand-in for the host's com.mojang.brigadier.LiteralMessage, for building and running this mod here; not the host's code.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override
    public String toString() { return getString; }
}
