/*
 * Draws the local player's own animated body in first person, in place of the vanilla hands, while
 * an animation is active. During level render-state extraction, extract captures the player's
 * avatar state with the head and everything worn on it hidden, along with the interpolated
 * position and view yaw, and stores it as a snapshot on the level render state. During custom
 * geometry submission, submit reads that snapshot back and passes it to the wide or slim renderer
 * at camera-relative coordinates. The visibility test in shouldRenderFirstPersonBody also decides
 * whether vanilla hand rendering is cancelled, so the body and the hands are never shown together.
 * configureModels has to run first; until it does, submit draws nothing.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.animation.ClientAnimationRegistry;
import com.zenralix.fansidea.client.render.FirstPersonAnimatedPlayerRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

@EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
public final class FirstPersonAnimationRenderHandler {
    /**
     * Key under which extract stores the per-frame snapshot and submit reads it back from the same
     * level render state.
     */
    private static final ContextKey<RenderSnapshot> RENDER_SNAPSHOT = new ContextKey<>(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "first_person_animation_body")
    );

    private static FirstPersonAnimatedPlayerRenderer wideRenderer;
    private static FirstPersonAnimatedPlayerRenderer slimRenderer;

    private FirstPersonAnimationRenderHandler() {
    }

    /**
     * Builds one renderer per player model type. submit later picks between them by the skin's
     * model type.
     */
    public static void configureModels(EntityRendererProvider.Context context) {
        wideRenderer = new FirstPersonAnimatedPlayerRenderer(context, false);
        slimRenderer = new FirstPersonAnimatedPlayerRenderer(context, true);
    }

    /**
     * Every condition must hold. A null player fails the first check, so none of the player
     * methods are called on it.
     */
    public static boolean shouldRenderFirstPersonBody(LocalPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        return player != null
            && player.isAlive()
            && !player.isInvisible()
            && !player.isSpectator()
            && !player.isSleeping()
            && minecraft.options.getCameraType().isFirstPerson()
            && !minecraft.gui.hud.isHidden()
            && ClientAnimationRegistry.hasActiveAnimation(player);
    }

    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        LevelRenderState levelRenderState = event.getRenderState();
        // Storing null instead of leaving the key alone means submit finds no snapshot and draws
        // nothing for this frame.
        if (!shouldRenderFirstPersonBody(player)) {
            levelRenderState.setRenderData(RENDER_SNAPSHOT, null);
            return;
        }

        // The camera entity's partial tick interpolates between ticks, so the body's position and
        // yaw match the frame being rendered.
        float partialTick = event.getCamera().getCameraEntityPartialTicks(event.getDeltaTracker());
        AvatarRenderState state =
            (AvatarRenderState) minecraft.getEntityRenderDispatcher().extractEntity(player, partialTick);
        // The head model part, hat layer, extra ears, head equipment and items held on the head
        // are all stripped, so only the body below the head is drawn from the first-person view.
        state.headEquipment = ItemStack.EMPTY;
        state.showHat = false;
        state.showExtraEars = false;
        state.heldOnHead.clear();
        state.overrideModelPartVisibility("head", false);

        // The position comes from the extracted state, so it is already interpolated with the same
        // partial tick as the yaw.
        levelRenderState.setRenderData(RENDER_SNAPSHOT, new RenderSnapshot(
            state,
            new Vec3(state.x, state.y, state.z),
            player.getViewYRot(partialTick)
        ));
    }

    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event) {
        RenderSnapshot snapshot = event.getLevelRenderState().getRenderData(RENDER_SNAPSHOT);
        if (snapshot == null) {
            return;
        }

        // Only a SLIM skin uses the slim renderer; every other model type falls back to the wide
        // one.
        FirstPersonAnimatedPlayerRenderer renderer =
            snapshot.state().skin.model() == PlayerModelType.SLIM ? slimRenderer : wideRenderer;
        // Either renderer is still null until configureModels has run.
        if (renderer == null) {
            return;
        }

        // Subtracting the camera position gives a camera-relative offset. For example, a player at
        // (100, 64, 200) seen from a camera at (100, 65.62, 200) is drawn at (0, -1.62, 0).
        Vec3 cameraPos = event.getLevelRenderState().cameraRenderState.pos;
        renderer.submit(
            snapshot.state(),
            snapshot.playerPos().x - cameraPos.x,
            snapshot.playerPos().y - cameraPos.y,
            snapshot.playerPos().z - cameraPos.z,
            snapshot.baseYaw(),
            event.getPoseStack(),
            event.getSubmitNodeCollector()
        );
    }

    @SubscribeEvent
    public static void cancelVanillaHands(RenderHandEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (shouldRenderFirstPersonBody(player)) {
            // The custom renderer draws the first-person body while an animation is active.
            event.setCanceled(true);
        }
    }

    /**
     * Per-frame data carried from extraction to submission: the prepared avatar state, the world
     * position and the interpolated view yaw.
     */
    private record RenderSnapshot(AvatarRenderState state, Vec3 playerPos, float baseYaw) {
    }
}
