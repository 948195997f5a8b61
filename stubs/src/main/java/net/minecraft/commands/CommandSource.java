// Plain stand-in for the host's net.minecraft.commands.CommandSource, for building and running this mod here; not the host's code.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes (the server console, a player, or a test's recorder). */
public interface CommandSource {
    void sendSystemMessage(Component message);

    default boolean acceptsSuccess() { return true; }

    default boolean acceptsFailure() { return true; }
}
