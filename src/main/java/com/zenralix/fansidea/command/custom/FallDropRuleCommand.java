/*
 * Holds two in-memory fall rules, whether items drop and how many, which other code reads through
 * the two getters and which /fall subcommands change. Bare /fall prints both values, and each
 * subcommand either prints its own value or stores a new one and then prints it. Every path
 * returns 1, so the command reports success whenever parsing passes.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * 输入 /fall 后输出当前设置，并可调整掉落开关和掉落数量。
 */
public final class FallDropRuleCommand {
    private FallDropRuleCommand() {
    }

    /**
     * These defaults apply on each start (drops enabled, 16 items), because the static values are
     * not saved anywhere here.
     */
    private static boolean dropItemsEnabled = true;
    private static int dropCount = 16;

    public static boolean isDropItemsEnabled() {
        return dropItemsEnabled;
    }

    public static int getDropCount() {
        return dropCount;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("fall")
                .executes(ctx -> {
                    sendAll(ctx.getSource());
                    // sendAll returns nothing, so the success count of 1 is supplied here.
                    return 1;
                })
                .then(Commands.literal("drop_items")
                        .executes(ctx -> sendBoolean(ctx.getSource(), "drop_items", dropItemsEnabled))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    dropItemsEnabled = BoolArgumentType.getBool(ctx, "value");
                                    return sendBoolean(ctx.getSource(), "drop_items", dropItemsEnabled);
                                })))
                .then(Commands.literal("drop_count")
                        .executes(ctx -> sendInt(ctx.getSource(), "drop_count", dropCount))
                        .then(Commands.argument("value", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    dropCount = IntegerArgumentType.getInteger(ctx, "value");
                                    return sendInt(ctx.getSource(), "drop_count", dropCount);
                                })));
    }

    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] fall." + key + " = " + value), true);
        return 1;
    }

    private static int sendInt(CommandSourceStack source, String key, int value) {
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] fall." + key + " = " + value), true);
        return 1;
    }

    /**
     * Sends two separate chat lines in a fixed order; with the defaults these are "fall.drop_items
     * = true" followed by "fall.drop_count = 16".
     */
    private static void sendAll(CommandSourceStack source) {
        sendBoolean(source, "drop_items", dropItemsEnabled);
        sendInt(source, "drop_count", dropCount);
    }
}
