package com.zenralix.fansidea.handler.combokick;

import com.zenralix.fansidea.animation.animastate.ComboKickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Moves the local player by the combo kick's flight step every client tick while the combo-kick
 * animation is active, and turns the body to follow the direction of travel.
 *
 * <p>The flight step and the flight direction ({@code clientYaw}) come from the per-player
 * {@link ComboKickAnimationState}; the direction is seeded from the body yaw on the first active tick
 * and updated from each step after that.
 */
@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public class ComboKickClientFlightHandler {

    /** Whether the animation was active last client tick — used to seed {@code clientYaw} on animation start. */
    private static boolean wasActive = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            // wasActive is cleared whenever the player is missing or the animation is inactive, so
            // each new activation reseeds the yaw.
            wasActive = false;
            return;
        }

        ComboKickAnimationState state = player.getData(ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);
        if (!state.isActive()) {
            wasActive = false;
            return;
        }

        if (!wasActive) {
            // Animation just started: seed the flight direction from the current body yaw.
            state.seedClientYaw(player.yBodyRot);
            wasActive = true;
        }

        // Skip negligible steps.
        Vec3 step = state.getFlightStep();
        // The threshold is squared: steps shorter than 1.0E-4 blocks are skipped. A near-zero step
        // would give an undefined direction for the yaw update.
        if (step.lengthSqr() < 1.0E-8) {
            return;
        }

        // SELF movement goes through normal collision, so the player can be stopped short of the
        // full step.
        player.move(MoverType.SELF, step);

        // Turn the body to face the direction of travel.
        state.updateClientYaw(step.x, step.z);
        player.yBodyRot = state.getClientYaw();
        // The previous yaw is set as well, so rendering interpolates between the two values
        // instead of from a stale angle.
        player.yBodyRotO = state.getClientYawPrev();
    }
}
