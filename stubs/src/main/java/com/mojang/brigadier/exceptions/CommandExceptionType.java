// Plain stand-in for the host's com.mojang.brigadier.exceptions.CommandExceptionType, for building and running this mod here; not the host's code.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
