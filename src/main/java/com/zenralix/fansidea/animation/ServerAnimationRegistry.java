package com.zenralix.fansidea.animation;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.custom.TetoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Server-side registry of animation states and the living-entity types each one
 * can drive.
 *
 * <p>Each {@link #register(Class, Supplier) register} line declares an entity class
 * for an animation state, and {@link #tick} advances it for every matching entity.
 * Registration is additive: a state applies to every entity that is an instance
 * of any class it is registered for.</p>
 */
public final class ServerAnimationRegistry {

    /**
     * Filled only by the static block. Lists for different classes are merged in unspecified
     * HashMap order.
     */
    private static final Map<Class<?>, List<Supplier<AttachmentType<?>>>> BY_ENTITY = new HashMap<>();

    static {
        // Applies to every living entity
        register(LivingEntity.class, ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        // Player-only
        register(Player.class, ZenraLixFansIdeaData.KICK_ANIMATION);
        // Players also get TUMBLE through the LivingEntity entry, so it is not listed again here.
        register(Player.class, ZenraLixFansIdeaData.SLIDE_ANIMATION);
        register(Player.class, ZenraLixFansIdeaData.ROLL_ANIMATION);
        register(Player.class, ZenraLixFansIdeaData.IRON_KAO_ANIMATION);
        register(Player.class, ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);
        register(Player.class, ZenraLixFansIdeaData.HEADBUTT_ANIMATION);
        // Teto-only
        register(TetoEntity.class, ZenraLixFansIdeaData.SPIN_ANIMATION);
    }

    private ServerAnimationRegistry() {}

    private static void register(Class<? extends LivingEntity> entityClass,
                                 Supplier<?> attachment) {
        @SuppressWarnings("unchecked")
        var typed = (Supplier<AttachmentType<?>>) attachment;
        // A repeated registration adds the supplier twice, and tick then runs that state twice per
        // call.
        BY_ENTITY.computeIfAbsent(entityClass, k -> new ArrayList<>()).add(typed);
    }

    /** All animation attachment suppliers whose registered class the entity is an instance of. */
    public static List<Supplier<AttachmentType<?>>> forEntity(LivingEntity entity) {
        // Example: a Player gets TUMBLE plus six player states, seven in all; a TetoEntity gets
        // TUMBLE and SPIN.
        List<Supplier<AttachmentType<?>>> result = new ArrayList<>();
        for (var entry : BY_ENTITY.entrySet()) {
            if (entry.getKey().isInstance(entity)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Tick every animation attachment that applies to this entity.
     */
    public static void tick(LivingEntity entity) {
        for (var attachment : forEntity(entity)) {
            // Each supplier must yield an attachment whose data extends AbstractAnimationState, or
            // this cast throws.
            AbstractAnimationState state = (AbstractAnimationState) entity.getData(attachment.get());
            // Align the body to the head when the state requests it
            if (state.consumeInitialBodyAlignment()) {
                AnimationOrientation.alignBodyToHead(entity);
            }
            state.serverTick(entity);
        }
    }
}
