/*
 * Keeps one in-memory multiplier, ironKaoPower, which /iron_kao prints and /iron_kao <value>
 * replaces, and which other code reads through getIronKaoPower.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class IronKaoRuleCommand {
    private IronKaoRuleCommand() {
    }

    /**
     * Starts at 1.0 on each load and is not saved here.
     */
    private static float ironKaoPower = 1.0f;

    public static float getIronKaoPower() {
        return ironKaoPower;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("iron_kao")
                .executes(ctx -> sendFloat(ctx.getSource(), ironKaoPower))
                .then(Commands.argument("value", FloatArgumentType.floatArg(0.1f))
                        .executes(ctx -> {
                            ironKaoPower = FloatArgumentType.getFloat(ctx, "value");
                            return sendFloat(ctx.getSource(), ironKaoPower);
                        }));
    }

    private static int sendFloat(CommandSourceStack source, float value) {
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] iron_kao power = " + value), true);
        return 1;
    }
}
