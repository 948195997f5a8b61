/*
 * Plays a tumble sync on the client side and checks what the client makes of it: the pose applied
 * to a humanoid model, the clip's particle and camera events, and cancelling the hand render while
 * the animation runs. posedModel redoes the per-frame posing, without particles, from the states
 * that ClientAnimationRegistry holds for the player. The test then sends a stop payload and checks
 * that the pose, the registry and the hand render return to rest.
 */
package com.zenralix.fansidea.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/**
 * J37: a synced animation shows on the client: the pose the model mixin applies (the registry's active states through
 * BedrockAnimation.applyToModel), the locator particles, the camera locators and the first-person body.
 */
class AnimationDisplayJobsTest extends ModTest {
    /** What HumanoidModelMixin.afterSetupAnim does for the entity each frame, minus spawning the particles. */
    private static HumanoidModel<?> posedModel(LocalPlayer player, float partialTick) {
        // A fresh unposed model on each call, so an earlier pose cannot carry into the next check.
        HumanoidModel<?> model = new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 64).bakeRoot());
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        // Loads the default animations from the client resources, so that getAnimation can find
        // the clip names below.
        manager.ensureDefaultAnimationsLoaded(Minecraft.getInstance().getResourceManager());
        for (ClientAnimationEntry entry : ClientAnimationRegistry.forEntity(player)) {
            AbstractAnimationState state = entry.getState(player);
            // Inactive states are skipped, which is why the model stays at rest after the stop
            // payload.
            if (!state.isActive()) continue;
            // Clip time is worked out from the state, the level's game time and the partial tick.
            float time = state.getAnimationTime(partialTick, player.level().getGameTime());
            manager.getAnimation(entry.animationName()).orElseThrow()
                    .applyToModel(BoneMaps.humanoid(model), manager.getFirstGeoModel().orElse(null), time);
        }
        return model;
    }

    @Test
    void j37ASyncedTumblePosesThePlayerModelEmitsItsParticlesAndTakesTheFirstPersonView() {
        // Runs the body with a client-side player connected to the test server.
        JobSupport.onClient(server(), player -> {
            // the server is 8 ticks (0.4 s) into the tumble
            NetworkRegistry.handleOnClient(new TumbleSyncPayload(player.getId(), true, 8, true, true), player);
            assertTrue(ClientAnimationRegistry.hasActiveAnimation(player));
            HumanoidModel<?> model = posedModel(player, 0);
            assertEquals(Math.toRadians(-80), model.root().xRot, 1e-4); // the clip's root and head keys at 0.4 s
            assertEquals(Math.toRadians(15), model.head.xRot, 1e-4);
            assertEquals(0, model.rightArm.xRot, 1e-6);

            AbstractAnimationState state = ClientAnimationRegistry.forEntity(player).stream()
                    .filter(e -> e.animationName().equals("animation.default_player.tumble")).findFirst().orElseThrow().getState(player);
            // At 0.4 s the clip yields one dust effect at the back locator with count 8;
            // formatting it as effect@locator xcount compares all three fields at once.
            List<BedrockAnimation.ParticleEffectDef> effects = state.collectParticleEffects(0.4f);
            assertEquals(List.of("dust@back x8"), effects.stream().map(fx -> fx.getEffect() + "@" + fx.getLocator() + " x" + fx.getCount()).toList());
            // The back locator must resolve to a world position at that same time.
            assertNotNull(state.getLocatorWorldPos(player, "back", 0.4f));
            assertTrue(state.collectParticleEffects(0.45f).isEmpty()); // each effect fires once
            assertTrue(state.isCameraTypeActive("camera_first", 0.4f));
            assertFalse(state.isCameraTypeActive("camera_first", 1.35f)); // the clip hands the camera back at 1.3 s

            assertTrue(NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()); // the animated body replaces the hands

            // The stop payload is inactive with time 0, so the registry drops the state, the pose
            // returns to zero and the hand render is no longer cancelled.
            NetworkRegistry.handleOnClient(new TumbleSyncPayload(player.getId(), false, 0, false, false), player);
            assertFalse(ClientAnimationRegistry.hasActiveAnimation(player));
            assertEquals(0, posedModel(player, 0).root().xRot, 1e-6);
            assertFalse(NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled());
        });
    }
}
