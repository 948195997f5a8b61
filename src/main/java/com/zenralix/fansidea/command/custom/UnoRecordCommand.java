/*
 * Exposes /uno_record to read or toggle UNO damage recording, whose flag is kept in
 * UnoDamageHandler rather than here. The on and off subcommands set the flag, while the bare
 * command and get only report it.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.zenralix.fansidea.handler.UnoDamageHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * 玩家 UNO 伤害记录命令。
 * 查看或开关 UNO 伤害记录。
 */
public final class UnoRecordCommand {
    private UnoRecordCommand() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("uno_record")
                .executes(ctx -> sendStatus(ctx.getSource()))
                .then(Commands.literal("on")
                        .executes(ctx -> {
                            // The flag is set before sendStatus reads it back, so the reply shows
                            // the new state.
                            UnoDamageHandler.setRecordingEnabled(true);
                            return sendStatus(ctx.getSource());
                        }))
                .then(Commands.literal("off")
                        .executes(ctx -> {
                            UnoDamageHandler.setRecordingEnabled(false);
                            return sendStatus(ctx.getSource());
                        }))
                .then(Commands.literal("get")
                        .executes(ctx -> sendStatus(ctx.getSource())));
    }

    private static int sendStatus(CommandSourceStack source) {
        // The flag is read into a local before the lambda, so the message reflects the state at
        // this moment, and it is printed as on or off rather than true or false.
        boolean enabled = UnoDamageHandler.isRecordingEnabled();
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] uno_record = " + (enabled ? "on" : "off")), true);
        return 1;
    }
}
