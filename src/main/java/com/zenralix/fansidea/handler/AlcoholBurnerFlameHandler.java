/*
 * Spawns flame particles on the client at the wick of a lit alcohol burner. In first person, tick
 * places a flame every other game tick in front of the local player's view for each hand that
 * holds a lit burner. For other views, emitThirdPersonParticle takes the item's render pose,
 * transforms a wick point through it and keeps a per-player record so that each arm emits at most
 * once per tick. Both paths read offsets from static fields, which a client command available only
 * outside production can show, set or reset at runtime.
 */
package com.zenralix.fansidea.handler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public final class AlcoholBurnerFlameHandler {
    /**
     * First-person offsets are in blocks: X goes toward the holding hand's side, Y goes up and Z
     * goes forward along the look direction.
     */
    private static final double FIRST_PERSON_X_OFFSET = 0.28D;
    private static final double FIRST_PERSON_Y_OFFSET = 0.20D;
    private static final double FIRST_PERSON_Z_OFFSET = 0.40D;
    private static final double THIRD_PERSON_X_OFFSET = 0.00D;
    private static final double THIRD_PERSON_Y_OFFSET = 0.00D;
    private static final double THIRD_PERSON_Z_OFFSET = 0.00D;
    /**
     * Wick position in model pixels, 16 to a block; the third-person offset is added to it before
     * the division by 16.
     */
    private static final Vec3 WICK_ANCHOR_PX = new Vec3(8.0D, 10.0D, 8.0D);
    private static final Vec3 DEFAULT_FIRST_PERSON_OFFSET =
            new Vec3(FIRST_PERSON_X_OFFSET, FIRST_PERSON_Y_OFFSET, FIRST_PERSON_Z_OFFSET);
    private static final Vec3 DEFAULT_THIRD_PERSON_OFFSET =
            new Vec3(THIRD_PERSON_X_OFFSET, THIRD_PERSON_Y_OFFSET, THIRD_PERSON_Z_OFFSET);
    /**
     * The debug command can reassign these at runtime; the defaults return only through reset or a
     * fresh start of the game.
     */
    private static Vec3 firstPersonOffset = DEFAULT_FIRST_PERSON_OFFSET;
    private static Vec3 thirdPersonOffset = DEFAULT_THIRD_PERSON_OFFSET;
    /**
     * For each player, the game time of the last emission, right hand at index 0 and left hand at
     * index 1; weak keys let unreferenced players drop out of the map.
     */
    private static final Map<Player, long[]> THIRD_PERSON_LAST_EMISSION = new WeakHashMap<>();

    private AlcoholBurnerFlameHandler() {}

    @SubscribeEvent
    public static void registerDebugCommand(RegisterClientCommandsEvent event) {
        // In production builds the command is never registered.
        if (FMLLoader.getCurrent().isProduction()) {
            return;
        }

        // show prints both offsets, set first|third x y z replaces one of them and reset restores
        // both defaults; each branch echoes the current values.
        event.getDispatcher().register(Commands.literal("tlfi_burner_flame")
                .then(Commands.literal("show")
                        .executes(context -> {
                            showOffsets(context.getSource());
                            return 1;
                        }))
                .then(Commands.literal("set")
                        .then(setOffsetCommand("first", true))
                        .then(setOffsetCommand("third", false)))
                .then(Commands.literal("reset")
                        .executes(context -> {
                            firstPersonOffset = DEFAULT_FIRST_PERSON_OFFSET;
                            thirdPersonOffset = DEFAULT_THIRD_PERSON_OFFSET;
                            showOffsets(context.getSource());
                            return 1;
                        })));
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        Player player = minecraft.player;
        // Runs only on even game ticks and only with a first-person camera; every other view is
        // left to emitThirdPersonParticle.
        if (level == null || player == null || level.getGameTime() % 2L != 0L || !minecraft.options.getCameraType().isFirstPerson()) {
            return;
        }

        HumanoidArm mainArm = player.getMainArm();
        flameFor(level, player, player.getMainHandItem(), mainArm);
        // The off hand sits opposite the main arm, so a left-handed player's off-hand burner is
        // placed on the right.
        flameFor(level, player, player.getOffhandItem(), mainArm.getOpposite());
    }

    private static void flameFor(ClientLevel level, Player player, ItemStack stack, HumanoidArm arm) {
        if (!(stack.getItem() instanceof AlcoholBurnerItem) || !AlcoholBurnerItem.isLit(stack)) {
            return;
        }

        Vec3 view = player.getLookAngle();
        double yawRadians = Math.toRadians(player.getYRot());
        // A horizontal unit vector to the player's right, built from yaw alone, so looking up or
        // down doesn't tilt the side offset.
        Vec3 right = new Vec3(-Math.cos(yawRadians), 0.0D, -Math.sin(yawRadians));
        // Both arms use the same offset.x: the right arm moves toward +right and the left arm
        // toward -right.
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        Vec3 offset = firstPersonOffset;
        // With the defaults, the wick is 0.40 blocks forward along the look, 0.28 blocks toward
        // the hand's side and 0.20 blocks up from the eye position.
        Vec3 wick = player.getEyePosition()
                .add(view.scale(offset.z))
                .add(right.scale((double) side * offset.x))
                .add(0.0D, offset.y, 0.0D);
        // A slight upward speed lets the flame drift up.
        level.addParticle(ParticleTypes.FLAME, wick.x, wick.y, wick.z, 0.0D, 0.01D, 0.0D);
    }

    public static void emitThirdPersonParticle(Player player, ItemDisplayContext displayContext, PoseStack poseStack) {
        int armIndex;
        // Only the two third-person hand contexts emit; armIndex picks the slot in the per-player
        // emission record.
        if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            armIndex = 0;
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            armIndex = 1;
        } else {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Skips players in another level and odd ticks, so the rate matches the first-person path.
        if (level == null || player.level() != level || level.getGameTime() % 2L != 0L) {
            return;
        }

        // The local player in first person is left to tick, so that case gets no second flame.
        if (player == minecraft.player && minecraft.options.getCameraType().isFirstPerson()) {
            return;
        }

        long gameTime = level.getGameTime();
        // Emit at most once per arm per tick, even if the item is rendered several times.
        long[] lastEmission = THIRD_PERSON_LAST_EMISSION.computeIfAbsent(
                player, ignored -> new long[] {Long.MIN_VALUE, Long.MIN_VALUE});
        // A match means this arm already emitted this tick; the starting Long.MIN_VALUE lets the
        // first call through.
        if (lastEmission[armIndex] == gameTime) {
            return;
        }

        Vec3 offset = thirdPersonOffset;
        Vector3f relative = new Vector3f(
                (float) ((WICK_ANCHOR_PX.x + offset.x) / 16.0D),
                (float) ((WICK_ANCHOR_PX.y + offset.y) / 16.0D),
                (float) ((WICK_ANCHOR_PX.z + offset.z) / 16.0D));
        // The point is transformed by the pose matrix and then added to the camera position below
        // to get world coordinates.
        relative.mulPosition(poseStack.last().pose());
        Vec3 wick = minecraft.gameRenderer.mainCamera().position().add(relative.x, relative.y, relative.z);
        // A wick more than 3 blocks from the player (squared distance 9) is dropped with no
        // emission recorded, so a later render in the same tick can still emit.
        if (wick.distanceToSqr(player.position()) > 9.0D) {
            return;
        }

        // The emission is recorded only after the distance check passes.
        lastEmission[armIndex] = gameTime;
        level.addParticle(ParticleTypes.FLAME, wick.x, wick.y, wick.z, 0.0D, 0.01D, 0.0D);
    }

    /**
     * Builds set <perspective> x y z with each axis limited to -4..4; firstPerson decides which
     * static offset the values replace.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> setOffsetCommand(String perspective, boolean firstPerson) {
        return Commands.literal(perspective)
                .then(Commands.argument("x", DoubleArgumentType.doubleArg(-4.0D, 4.0D))
                        .then(Commands.argument("y", DoubleArgumentType.doubleArg(-4.0D, 4.0D))
                                .then(Commands.argument("z", DoubleArgumentType.doubleArg(-4.0D, 4.0D))
                                        .executes(context -> {
                                            Vec3 offset = new Vec3(
                                                    DoubleArgumentType.getDouble(context, "x"),
                                                    DoubleArgumentType.getDouble(context, "y"),
                                                    DoubleArgumentType.getDouble(context, "z"));
                                            if (firstPerson) {
                                                firstPersonOffset = offset;
                                            } else {
                                                thirdPersonOffset = offset;
                                            }
                                            showOffsets(context.getSource());
                                            return 1;
                                        }))));
    }

    /**
     * The units differ: first-person offsets are in blocks, while third-person offsets are model
     * pixels added to WICK_ANCHOR_PX.
     */
    private static void showOffsets(CommandSourceStack source) {
        source.sendSuccess(() -> formatOffset("first (blocks)", firstPersonOffset), false);
        source.sendSuccess(() -> formatOffset("third (model pixels from wick)", thirdPersonOffset), false);
    }

    private static Component formatOffset(String perspective, Vec3 offset) {
        // Locale.ROOT keeps '.' as the decimal separator whatever the user's locale.
        return Component.literal(String.format(Locale.ROOT, "%s: X=%.4f Y=%.4f Z=%.4f",
                perspective, offset.x, offset.y, offset.z));
    }
}
