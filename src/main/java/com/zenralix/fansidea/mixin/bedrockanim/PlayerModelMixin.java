/*
 * Hooks the player model's animation setup on the client so that active kick, slide and tumble
 * states stored on the player override the normal pose with named Bedrock-style animation clips.
 * afterSetupAnim finds the rendered player from the render state id and makes sure default
 * animations are loaded. For each active state it then computes an animation time and applies the
 * matching clip. For kick and slide it also passes that time to spawnParticles, which resolves
 * each effect's locator to a world position and hands it to spawnEffectParticle, where the effect
 * name is mapped to a vanilla particle type.
 */
package com.zenralix.fansidea.mixin.bedrockanim;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.BedrockAnimation;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    /**
     * Injected at TAIL so it runs after vanilla setupAnim has posed the model; applied earlier,
     * the clips would be overwritten by the vanilla pose.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
            at = @At("TAIL"))
    private void afterSetupAnim(AvatarRenderState state, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Entity entity = mc.level.getEntity(state.id);
        // Render states only carry an entity id, so anything that is not a client player, or is
        // not found in the level, keeps its vanilla pose.
        if (!(entity instanceof AbstractClientPlayer player)) return;

        // Runs on every setup so the clips exist before the lookups below; getAnimation returns an
        // Optional, so a missing clip just skips applying it.
        BedrockAnimationManager.getInstance().ensureDefaultAnimationsLoaded(mc.getResourceManager());

        // The double cast through Object is how a mixin reaches its target instance, since the
        // mixin class is not a PlayerModel subtype at compile time.
        PlayerModel self = (PlayerModel) (Object) this;
        float partialTick = state.partialTick;
        BedrockAnimationManager animManager = BedrockAnimationManager.getInstance();

        // States come from the player's attached data and are applied in the order kick, slide,
        // tumble, so when several are active each later clip is applied on top of the pose left by
        // the earlier ones.
        KickAnimationState kickState = player.getData(ZenraLixFansIdeaData.KICK_ANIMATION);
        if (kickState.isActive()) {
            // The same animTime drives both the pose and the particle lookup, which keeps the
            // effects aligned with the clip frame.
            float animTime = kickState.getAnimationTime(partialTick, mc.level.getGameTime());
            animManager.getAnimation("animation.default_player.kick")
                    .ifPresent(anim -> anim.applyToModel(self, animTime));
            spawnParticles(kickState, player, animTime);
        }

        SlideAnimationState slideState = player.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION);
        if (slideState.isActive()) {
            float animTime = slideState.getAnimationTime(partialTick, mc.level.getGameTime());
            animManager.getAnimation("animation.default_player.slide")
                    .ifPresent(anim -> anim.applyToModel(self, animTime));
            spawnParticles(slideState, player, animTime);
        }

        TumbleAnimationState tumbleState = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        if (tumbleState.isActive()) {
            // Tumble only applies its clip; no particle effects are collected for it.
            float animTime = tumbleState.getAnimationTime(partialTick, mc.level.getGameTime());
            animManager.getAnimation("animation.default_player.tumble")
                    .ifPresent(anim -> anim.applyToModel(self, animTime));
        }
    }

    @Unique
    private static void spawnParticles(
            AbstractAnimationState state, AbstractClientPlayer player, float animTime) {
        // The state decides which effects fire at this animTime, and an empty list ends the call
        // before the level is even checked.
        List<BedrockAnimation.ParticleEffectDef> effects =
                state.collectParticleEffects(animTime);
        if (effects.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        for (BedrockAnimation.ParticleEffectDef fx : effects) {
            // A null locator leaves no position to spawn at, so that effect is logged and skipped
            // while the remaining effects still run.
            if (fx.getLocator() == null) {
                ZenraLixFansIdea.LOGGER.warn(
                        "[ParticleDebug] Effect '{}' has null locator — skipping",
                        fx.getEffect());
                continue;
            }

            Vec3 worldPos = state.getLocatorWorldPos(
                    player, fx.getLocator(), animTime);
            // A locator the state cannot resolve to a world position is skipped without logging.
            if (worldPos == null) continue;

            spawnEffectParticle(mc, fx, worldPos);
        }
    }

    /**
     * 生成单个粒子效果。根据粒子名选择对应的原版粒子进行渲染。
     */
    @Unique
    private static void spawnEffectParticle(Minecraft mc,
            BedrockAnimation.ParticleEffectDef fx, Vec3 pos) {
        // Logs at info level for every effect spawned.
        ZenraLixFansIdea.LOGGER.info(
                "[ParticleDebug] Spawning '{}' x{} at ({}, {}, {}) speed={}",
                fx.getEffect(), fx.getCount(),
                pos.x, pos.y, pos.z, fx.getSpeed());

        int count = fx.getCount();
        float speed = fx.getSpeed();
        // Zero or negative speeds fall back to 0.02, so the particles still get a non-zero
        // velocity.
        if (speed <= 0.0f) {
            speed = 0.02f;
        }

        // Speed is used as velocity on all three axes: speed 0.1 gives (0.1, 0.1, 0.1) for dust
        // and poof, while flame halves x and z to (0.05, 0.1, 0.05). A count of zero or less
        // spawns nothing in these cases.
        switch (fx.getEffect()) {
            case "dust":
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                            ParticleTypes.DUST_PLUME, true, pos.x, pos.y, pos.z,
                            speed, speed, speed);
                }
                break;
            case "poof":
            case "explosion":
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                            ParticleTypes.POOF, true, pos.x, pos.y, pos.z,
                            speed, speed, speed);
                }
                break;
            case "flame":
            case "fire":
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                            ParticleTypes.FLAME, true, pos.x, pos.y, pos.z,
                            speed * 0.5f, speed, speed * 0.5f);
                }
                break;
            default:
                // An unrecognised name still produces visible feedback: a single POOF with zero
                // velocity, ignoring both count and speed.
                ZenraLixFansIdea.LOGGER.warn(
                        "[ParticleDebug] Unknown effect '{}', fallback to POOF",
                        fx.getEffect());
                mc.level.addAlwaysVisibleParticle(
                        ParticleTypes.POOF, true, pos.x, pos.y, pos.z, 0, 0, 0);
                break;
        }
    }
}
