// Plain stand-in for the host's com.mojang.brigadier.CommandDispatcher, for building and running this mod here; not the host's code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the registered command tree; execute walks it along the input (literals before arguments,
 * skipping nodes whose requirement the source fails) and runs the command of the node where the
 * input ends.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        Command<S> command = parse(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, input, arguments));
    }

    /**
     * This stub returns the first child that leads to a command, trying literals first and
     * backtracking on failure, and it never follows redirects; Brigadier collects every candidate
     * parse and picks the best one.
     */
    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        List<CommandNode<S>> children = new ArrayList<>();
        node.getChildren().stream().filter(c -> c instanceof LiteralCommandNode).forEach(children::add);
        node.getChildren().stream().filter(c -> !(c instanceof LiteralCommandNode)).forEach(children::add);
        int start = reader.getCursor();
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : children) {
            if (!reader.canRead() || !child.canUse(source)) continue;
            reader.setCursor(start);
            Object value;
            try {
                value = child.parse(reader);
            } catch (CommandSyntaxException e) {
                if (child instanceof ArgumentCommandNode && failure == null) failure = e;
                continue;
            }
            try {
                if (reader.canRead() && reader.peek() != ' ') throw error("Expected whitespace to end one argument, but found trailing data");
                Map<String, Object> next = new LinkedHashMap<>(arguments);
                if (child instanceof ArgumentCommandNode) next.put(child.getName(), value);
                Command<S> command;
                if (reader.canRead()) {
                    reader.skip();
                    command = parse(child, reader, source, next);
                } else if (child.getCommand() != null) {
                    command = child.getCommand();
                } else {
                    throw error("Unknown or incomplete command");
                }
                arguments.putAll(next);
                return command;
            } catch (CommandSyntaxException e) {
                if (failure == null) failure = e;
            }
        }
        reader.setCursor(start);
        throw failure != null ? failure : error("Unknown or incomplete command at position " + start + ": " + reader.getString());
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
    }
}
