/*
 * Registers one command tree under the mod's literal root when NeoForge fires the command
 * registration event. The tree is limited to gamemaster permission, and each rule or test
 * subcommand comes from its own register method.
 */
package com.zenralix.fansidea.command;

import com.zenralix.fansidea.command.custom.AshDeathTestCommand;
import com.zenralix.fansidea.command.custom.CushionRuleCommand;
import com.zenralix.fansidea.command.custom.FallDropRuleCommand;
import com.zenralix.fansidea.command.custom.IronKaoRuleCommand;
import com.zenralix.fansidea.command.custom.SleepRollRuleCommand;
import com.zenralix.fansidea.command.custom.UnoRecordCommand;

import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The permission check sits on the root node, so every subcommand inherits it.
        event.getDispatcher().register(
                Commands.literal("tanglanfansidea")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(FallDropRuleCommand.register())
                        .then(SleepRollRuleCommand.register())
                        .then(IronKaoRuleCommand.register())
                        .then(UnoRecordCommand.register())
                        .then(CushionRuleCommand.register())
                        .then(AshDeathTestCommand.register())
        );
    }

    /**
     * This method does nothing, because registration happens in the annotated event listener.
     * Calling it only makes sure the class is initialized.
     */
    public static void register() {
        // no-op
    }
}
