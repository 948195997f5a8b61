package com.zenralix.fansidea.animation;

import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.custom.TetoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Client-side registry: which animations each living-entity type plays.
 *
 * <p>Each {@link #register(Class, Supplier, String) register} line pairs an
 * entity class with an animation-state attachment and the animation id it plays.
 * An entry applies to every entity that is an instance of the registered class.</p>
 */
public final class ClientAnimationRegistry {

    /**
     * Filled only by the static block. HashMap order is unspecified, so entries from different
     * classes come back in no fixed order.
     */
    private static final Map<Class<?>, List<ClientAnimationEntry>> BY_ENTITY = new HashMap<>();

    static {
        // Player
        register(Player.class, ZenraLixFansIdeaData.SLIDE_ANIMATION,       "animation.default_player.slide");
        register(Player.class, ZenraLixFansIdeaData.KICK_ANIMATION,        "animation.default_player.kick");
        register(Player.class, ZenraLixFansIdeaData.TUMBLE_ANIMATION,      "animation.default_player.tumble");
        register(Player.class, ZenraLixFansIdeaData.ROLL_ANIMATION,        "animation.default_player.roll");
        register(Player.class, ZenraLixFansIdeaData.IRON_KAO_ANIMATION,    "animation.default_player.iron_kao");
        register(Player.class, ZenraLixFansIdeaData.COMBO_KICK_ANIMATION,  "animation.default_player.slide");
        register(Player.class, ZenraLixFansIdeaData.HEADBUTT_ANIMATION,    "animation.default_player.headbutt");
        // Teto reuses the player clips
        register(TetoEntity.class, ZenraLixFansIdeaData.TUMBLE_ANIMATION, "animation.default_player.tumble");
        register(TetoEntity.class, ZenraLixFansIdeaData.SPIN_ANIMATION,    "animation.default_player.spin");
        // Zombie reuses the player clips
        register(Zombie.class, ZenraLixFansIdeaData.TUMBLE_ANIMATION,      "animation.default_player.tumble");
    }

    private ClientAnimationRegistry() {}

    private static void register(Class<? extends LivingEntity> entityClass,
                                 Supplier<?> attachment, String animationName) {
        // Generics are erased, so this cast is never checked at runtime. A supplier of the wrong
        // type fails later, in getState.
        @SuppressWarnings("unchecked")
        var typed = (Supplier<AttachmentType<?>>) attachment;
        // Registering the same pair twice adds a second entry; nothing removes duplicates.
        BY_ENTITY.computeIfAbsent(entityClass, k -> new ArrayList<>())
            .add(new ClientAnimationEntry(typed, animationName));
    }

    /** All animation entries whose registered class the entity is an instance of. */
    public static List<ClientAnimationEntry> forEntity(LivingEntity entity) {
        // Builds a new list on every call by checking every registered class. An entity matching
        // several classes gets all their entries.
        List<ClientAnimationEntry> result = new ArrayList<>();
        for (var entry : BY_ENTITY.entrySet()) {
            if (entry.getKey().isInstance(entity)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /**
     * True if any animation state registered for the entity is active.
     */
    public static boolean hasActiveAnimation(LivingEntity entity) {
        // Stops at the first active state. The server ticks TUMBLE for every living entity, but
        // only Player, TetoEntity and Zombie list it here.
        for (ClientAnimationEntry entry : forEntity(entity)) {
            if (entry.getState(entity).isActive()) {
                return true;
            }
        }
        return false;
    }
}
