package com.zenralix.fansidea.mixin.bedrockanim;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.AnimatableRenderState;
import com.zenralix.fansidea.animation.BedrockAnimation;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.animation.BedrockGeoModel;
import com.zenralix.fansidea.animation.BoneMaps;
import com.zenralix.fansidea.animation.ClientAnimationEntry;
import com.zenralix.fansidea.animation.ClientAnimationRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercept {@link HumanoidModel#setupAnim(HumanoidRenderState)} to apply
 * Bedrock animations on top of the vanilla pose.
 * <p>
 * Flow per frame:
 *
 * <ol>
 *   <li>Vanilla {@code setupAnim} runs, producing the vanilla pose.</li>
 *   <li>We get the list of animation entries for the entity.</li>
 *   <li>For each active entry with a matching Bedrock animation,
 *       {@link BedrockAnimation#applyToModel} is applied to the model's
 *       bones, and the animation's particle effects are spawned.</li>
 * </ol>
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    /**
     * Resolve a {@link Entity} from the render state, either via
     * {@link AvatarRenderState} or the entity ID carried by an
     * {@link AnimatableRenderState}.
     */
    @Unique
    private static Entity resolveEntity(HumanoidRenderState state, Minecraft mc) {
        // The caller has already checked that mc.level is non-null. AvatarRenderState is tested
        // first, so a state of both kinds resolves through av.id.
        if (state instanceof AvatarRenderState av) {
            return mc.level.getEntity(av.id);
        }
        if (state instanceof AnimatableRenderState ars) {
            return mc.level.getEntity(ars.animationEntityId());
        }
        // Any other state type yields null, and the caller then skips the animation.
        return null;
    }

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
            at = @At("TAIL"))
    private void afterSetupAnim(HumanoidRenderState state, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        /* Resolve entity via AvatarRenderState.id or AnimatableRenderState. */
        Entity entity = resolveEntity(state, mc);

        if (!(entity instanceof LivingEntity living)) return;

        // Animations must be loaded before the lookups below.
        BedrockAnimationManager.getInstance().ensureDefaultAnimationsLoaded(mc.getResourceManager());

        HumanoidModel self = (HumanoidModel) (Object) this;
        // One bone map is shared by all entries, so they are applied in registry order on top of
        // the vanilla pose.
        Map<String, ModelPart> bones = BoneMaps.humanoid(self);
        float partialTick = state.partialTick;
        BedrockAnimationManager animManager = BedrockAnimationManager.getInstance();
        // The model may be null and is passed to applyToModel unchanged.
        BedrockGeoModel geoModel = animManager.getFirstGeoModel().orElse(null);

        /* Iterate all active animations on the entity and apply each to the bones. */
        for (ClientAnimationEntry entry : ClientAnimationRegistry.forEntity(living)) {
            AbstractAnimationState animState = entry.getState(living);
            if (!animState.isActive()) continue;
            float animTime = animState.getAnimationTime(partialTick, mc.level.getGameTime());

            // If no animation exists under the entry's name, the pose is left as is, but particles
            // are still spawned below.
            animManager.getAnimation(entry.animationName()).ifPresent(anim -> {
                anim.applyToModel(bones, geoModel, animTime);
            });

            /* Spawn particles from the animation's particle effects. */
            spawnParticles(animState, living, animTime);
        }
    }

    /**
     * Spawn Minecraft particles for the particle effects the animation state
     * reports at this time, placed at the effect's locator world position.
     * <p>
     * All animation effects are mapped to vanilla Minecraft particles.
     */
    @Unique
    private static void spawnParticles(AbstractAnimationState state, LivingEntity entity, float animTime) {
        List<BedrockAnimation.ParticleEffectDef> effects =
                state.collectParticleEffects(animTime);
        // An empty list returns before any world lookup.
        if (effects.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        for (BedrockAnimation.ParticleEffectDef fx : effects) {
            // A null locator is logged and skipped on every call that reports the effect.
            if (fx.getLocator() == null) {
                ZenraLixFansIdea.LOGGER.warn(
                        "[ParticleDebug] Effect '{}' has null locator — skipping", fx.getEffect());
                continue;
            }
            Vec3 worldPos = state.getLocatorWorldPos(entity, fx.getLocator(), animTime);
            // Locators with no resolvable position are skipped silently.
            if (worldPos == null) continue;

            spawnEffectParticle(mc, fx, worldPos);
        }
    }

    /**
     * Spawn vanilla Minecraft particles for known effect types.
     * <ul>
     *   <li>{@code dust} — DUST_PLUME (fog/dust)</li>
     *   <li>{@code poof} / {@code explosion} — POOF (smoke burst)</li>
     *   <li>{@code flame} / {@code fire} — FLAME</li>
     * </ul>
     * Unknown effects fall back to POOF.
     */
    @Unique
    private static void spawnEffectParticle(Minecraft mc, BedrockAnimation.ParticleEffectDef fx, Vec3 pos) {
        // For known effects, a count of zero or less spawns nothing.
        int count = fx.getCount();
        float speed = fx.getSpeed();
        // A speed of zero or less falls back to 0.02.
        if (speed <= 0) speed = 0.02f;

        switch (fx.getEffect()) {
            case "dust" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                        ParticleTypes.DUST_PLUME,
                        true,
                        pos.x, pos.y, pos.z,
                        speed, speed, speed
                    );
                }
            }
            case "poof", "explosion" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                        ParticleTypes.POOF,
                        true,
                        pos.x, pos.y, pos.z,
                        speed, speed, speed
                    );
                }
            }
            // Flame gets half the speed sideways: the default speed 0.02 gives velocity (0.01,
            // 0.02, 0.01).
            case "flame", "fire" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(
                        ParticleTypes.FLAME,
                        true,
                        pos.x, pos.y, pos.z,
                        speed * 0.5f, speed, speed * 0.5f
                    );
                }
            }
            // Unknown effects spawn exactly one motionless POOF, ignoring count and speed.
            default -> {
                ZenraLixFansIdea.LOGGER.warn(
                        "[ParticleDebug] Unknown effect '{}', fallback to POOF", fx.getEffect());
                mc.level.addAlwaysVisibleParticle(
                    ParticleTypes.POOF,
                    true,
                    pos.x, pos.y, pos.z,
                    0, 0, 0
                );
            }
        }
    }

}
