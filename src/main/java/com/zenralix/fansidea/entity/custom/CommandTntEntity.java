/*
 * Primed TNT that carries a command string and runs it from its own position one tick before it
 * explodes, repeating it when the text starts with a count. tick watches the fuse after the base
 * countdown, and executeCommand builds a silent command source on the entity and calls
 * parseCommandCount. explode replaces the base blast with a power-4 TNT explosion gated by the
 * world's TNT game rule. The command, whether it already ran, and the placer are saved, so a
 * reload neither loses nor repeats the command.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.CommandTntBlock;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class CommandTntEntity extends PrimedTnt {
    public static final int FUSE_TIME = 80;
    /**
     * Fuse value at which the command runs. The base tick explodes the charge once the fuse falls
     * to 0, so 1 is the last tick before the blast.
     */
    public static final int EXECUTE_BEFORE_EXPLOSION = 1;

    private String command = "";
    private boolean commandExecuted = false;
    private @Nullable EntityReference<LivingEntity> placer;

    public CommandTntEntity(EntityType<? extends PrimedTnt> type, Level world) {
        super(type, world);
        this.setBlockState(ZenraLixFansIdeaBlocks.COMMAND_TNT.get().defaultBlockState());
    }

    public CommandTntEntity(Level world, double x, double y, double z, @Nullable LivingEntity placer, String command) {
        this(ZenraLixFansIdeaEntities.COMMAND_TNT.get(), world);
        this.setPos(x, y, z);
        // A random horizontal heading gives a 0.02 sideways nudge while the 0.2 upward velocity
        // lifts the charge, as primed TNT does when lit.
        double angle = world.getRandom().nextDouble() * Math.PI * 2.0D;
        this.setDeltaMovement(-Math.sin(angle) * 0.02D, 0.2D, -Math.cos(angle) * 0.02D);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.placer = placer == null ? null : EntityReference.of(placer);
        this.setFuse(FUSE_TIME);
        // A null command becomes empty, which the blank check in tick treats as nothing to run.
        this.command = command == null ? "" : command;
    }

    @Override
    public @Nullable LivingEntity getOwner() {
        return EntityReference.getLivingEntity(this.placer, this.level());
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }

        // Checked after super.tick, which has already lowered the fuse. The saved flag keeps the
        // command from running twice, including after a reload at fuse 1.
        if (!commandExecuted && !command.isBlank() && this.getFuse() == EXECUTE_BEFORE_EXPLOSION) {
            commandExecuted = true;
            executeCommand();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putString("Command", command);
        output.putBoolean("CommandExecuted", commandExecuted);
        EntityReference.store(this.placer, output, "Placer");
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        command = input.getStringOr("Command", "");
        commandExecuted = input.getBooleanOr("CommandExecuted", false);
        this.placer = EntityReference.read(input, "Placer");
    }

    private void executeCommand() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        MinecraftServer server = serverLevel.getServer();
        // The source runs as this entity, at its position, in its level, with command feedback
        // suppressed.
        CommandSourceStack source = server.createCommandSourceStack()
                .withLevel(serverLevel)
                .withPosition(this.position())
                .withEntity(this)
                .withSuppressedOutput();

        // A count runs at most as many commands as the world's command sequence length.
        int count = Math.min(parseCommandCount(), serverLevel.getGameRules().get(GameRules.MAX_COMMAND_SEQUENCE_LENGTH));
        for (int i = 0; i < count; i++) {
            // performPrefixedCommand accepts the text with or without a leading slash.
            server.getCommands().performPrefixedCommand(source, command);
        }
    }

    /**
     * Reads a leading all-digit word as a repeat count and strips it from the stored command, so
     * this must run at most once before execution. Examples: "5 say hi" gives 5 and leaves "say
     * hi"; "0 say hi" gives 1; "say hi", or a command starting with a space, gives 1 and stays
     * unchanged.
     */
    private int parseCommandCount() {
        int firstSpace = command.indexOf(' ');
        if (firstSpace > 0) {
            String head = command.substring(0, firstSpace);
            if (head.chars().allMatch(Character::isDigit)) {
                int count;
                try {
                    count = Integer.parseInt(head);
                } catch (NumberFormatException e) {
                    count = Integer.MAX_VALUE; // more digits than an int holds
                }
                command = command.substring(firstSpace + 1).trim();
                return Math.max(1, count);
            }
        }
        return 1;
    }

    @Override
    protected void explode() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // With the game rule off, the base tick still discards the charge, but no blast happens.
        if (!serverLevel.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return;
        }

        DamageSource damageSource = Explosion.getDefaultDamageSource(this.level(), this);
        // Power 4 with no fire, centred one-sixteenth of a block above the entity's base.
        serverLevel.explode(this, damageSource, null, this.getX(), this.getY(0.0625D), this.getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
    }
}
