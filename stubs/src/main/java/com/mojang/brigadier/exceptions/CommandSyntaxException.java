// Plain stand-in for the host's com.mojang.brigadier.exceptions.CommandSyntaxException, for building and running this mod here; not the host's code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command that could not be parsed or that failed; the message says why. */
public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message message;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
    }

    public CommandExceptionType getType() { return type; }

}
