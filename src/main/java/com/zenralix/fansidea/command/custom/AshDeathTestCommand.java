/*
 * Builds the ash_death command, which takes an entity target and an optional damage amount and
 * passes both to AshDeathEffect.tryKill with a generic damage source from the executing level.
 * When the damage argument is left out, Float.MAX_VALUE is passed instead. The command tells the
 * source whether the ash death started, returning 1 when it did and 0 when it did not, so callers
 * can tell the two outcomes apart.
 */
package com.zenralix.fansidea.command.custom;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.zenralix.fansidea.gameplay.ashdeath.AshDeathEffect;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Command entry used to test the ash-death flow on a living target.
 */
public final class AshDeathTestCommand {
    /**
     * Builds the error for non-living targets from the target's display name; for example, an
     * entity shown as Stone yields "Stone is not a living entity".
     */
    private static final DynamicCommandExceptionType ERROR_NOT_LIVING = new DynamicCommandExceptionType(
            name -> Component.literal(name + " is not a living entity"));

    private AshDeathTestCommand() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("ash_death")
                .then(Commands.argument("target", EntityArgument.entity())
                        .executes(context -> execute(context.getSource(),
                                EntityArgument.getEntity(context, "target"),
                                Float.MAX_VALUE))
                        .then(Commands.argument("damage", FloatArgumentType.floatArg(0.0F))
                                .executes(context -> execute(context.getSource(),
                                        EntityArgument.getEntity(context, "target"),
                                        FloatArgumentType.getFloat(context, "damage")))));
    }

    private static int execute(CommandSourceStack source, Entity entity, float damage) throws CommandSyntaxException {
        // EntityArgument.entity() accepts any entity, so non-living ones are rejected here, and
        // the pattern binding gives the LivingEntity reference that tryKill needs.
        if (!(entity instanceof LivingEntity living)) {
            throw ERROR_NOT_LIVING.create(entity.getDisplayName().getString());
        }

        boolean started = AshDeathEffect.tryKill(
                living,
                source.getLevel().damageSources().generic(),
                damage);

        // A false result from tryKill is reported as the target having survived, and returning 0
        // marks the command as failed.
        if (!started) {
            source.sendFailure(Component.literal("[tanglanfansidea] "
                    + living.getDisplayName().getString()
                    + " survived; ash death was not started"));
            return 0;
        }

        // The true flag also relays this success message to server operators.
        source.sendSuccess(() -> Component.literal("[tanglanfansidea] Started ash death for "
                + living.getDisplayName().getString()), true);
        return 1;
    }
}
