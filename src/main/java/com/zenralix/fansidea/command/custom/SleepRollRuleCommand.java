/*
 * Stores the sleep-roll rule as an enable flag and a chance, both held in memory, exposes them to
 * other code through two getters, and manages them under the /careless command. Bare /careless
 * prints both settings. /careless sleep_roll and /careless sleep_roll_chance each print one value,
 * or, when given an argument, store it and then echo it. Messages name each setting as
 * careless.<key>.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class SleepRollRuleCommand {
    private SleepRollRuleCommand() {
    }

    /**
     * The defaults are enabled and a chance of 1.0, and both revert on restart because nothing
     * here saves them.
     */
    private static boolean sleepRollEnabled = true;
    private static float sleepRollChance = 1.0f;

    public static boolean isSleepRollEnabled() {
        return sleepRollEnabled;
    }

    public static float getSleepRollChance() {
        return sleepRollChance;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("careless")
                .executes(ctx -> {
                    sendAll(ctx.getSource());
                    // sendAll returns void, so the success count is supplied here.
                    return 1;
                })
                .then(Commands.literal("sleep_roll")
                        .executes(ctx -> sendBoolean(ctx.getSource(), "sleep_roll", sleepRollEnabled))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    sleepRollEnabled = BoolArgumentType.getBool(ctx, "value");
                                    return sendBoolean(ctx.getSource(), "sleep_roll", sleepRollEnabled);
                                })))
                .then(Commands.literal("sleep_roll_chance")
                        .executes(ctx -> sendFloat(ctx.getSource(), "sleep_roll_chance", sleepRollChance))
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0.0f, 1.0f))
                                .executes(ctx -> {
                                    sleepRollChance = FloatArgumentType.getFloat(ctx, "value");
                                    return sendFloat(ctx.getSource(), "sleep_roll_chance", sleepRollChance);
                                })));
    }

    private static int sendBoolean(CommandSourceStack source, String key, boolean value) {
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] careless." + key + " = " + value), true);
        return 1;
    }

    private static int sendFloat(CommandSourceStack source, String key, float value) {
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] careless." + key + " = " + value), true);
        return 1;
    }

    /**
     * Emits two lines in a fixed order; with the defaults these are "careless.sleep_roll = true"
     * followed by "careless.sleep_roll_chance = 1.0".
     */
    private static void sendAll(CommandSourceStack source) {
        sendBoolean(source, "sleep_roll", sleepRollEnabled);
        sendFloat(source, "sleep_roll_chance", sleepRollChance);
    }
}
