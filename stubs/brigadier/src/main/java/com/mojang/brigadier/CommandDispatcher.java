// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs typed lines through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // Literals are tried before arguments, as a word that names a literal is meant as that literal.
        List<CommandNode<S>> children = node.getChildren().stream().sorted(Comparator.comparing(child -> !(child instanceof LiteralCommandNode))).toList();
        // Returns the first child whose path reaches a command, trying literals before arguments.
        // Brigadier instead offers only the literal when the word matches one, without falling
        // back to arguments, and it compares all parses to choose the best.
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (!child.parse(reader, childArguments)) continue;
                Command<S> command;
                if (!reader.canRead()) {
                    if (child.getCommand() == null) throw reader.error("Unknown or incomplete command");
                    command = child.getCommand();
                } else if (reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                } else {
                    reader.skip();
                    command = parse(child, reader, source, childArguments);
                }
                arguments.putAll(childArguments);
                return command;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        reader.setCursor(start);
        throw error != null ? error : reader.error("Unknown or incomplete command");
    }
}
