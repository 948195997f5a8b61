/*
 * Holds one in-memory switch, cushion.dizzy, which /cushion dizzy reports and /cushion dizzy
 * <true|false> sets, and which other code reads through isDizzyEnabled.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * 软垫规则命令。
 * 查看或设置 cushion.dizzy 开关。
 */
public final class CushionRuleCommand {
    /**
     * Starts false, and because it is a static field it is shared across the whole process and
     * goes back to false on each restart, since nothing here saves it.
     */
    private static boolean dizzyEnabled;

    private CushionRuleCommand() {}

    public static boolean isDizzyEnabled() {
        return dizzyEnabled;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("cushion")
                .then(Commands.literal("dizzy")
                        .executes(ctx -> send(ctx.getSource()))
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    // The new value is stored before send runs, so the echoed line
                                    // shows the updated setting.
                                    dizzyEnabled = BoolArgumentType.getBool(ctx, "value");
                                    return send(ctx.getSource());
                                })));
    }

    private static int send(CommandSourceStack source) {
        source.sendSuccess(() -> Component.literal(
                "[tanglanfansidea] cushion.dizzy = " + dizzyEnabled), true);
        return 1;
    }
}
