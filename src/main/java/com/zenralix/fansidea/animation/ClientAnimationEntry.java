package com.zenralix.fansidea.animation;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * An animation played by an entity: the {@link AbstractAnimationState}
 * attachment that drives playback, paired with the animation id it plays.
 *
 * @param attachment    the animation-state attachment
 * @param animationName the animation id (e.g. {@code "animation.default_player.slide"})
 */
public record ClientAnimationEntry(Supplier<AttachmentType<?>> attachment, String animationName) {

    /** The animation state attached to the entity for this entry. */
    public AbstractAnimationState getState(LivingEntity entity) {
        // The attachment's data type must extend AbstractAnimationState, or this cast throws
        // ClassCastException.
        return (AbstractAnimationState) entity.getData(attachment.get());
    }
}
